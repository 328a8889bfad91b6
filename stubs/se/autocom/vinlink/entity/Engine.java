// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// an engine of a model.
package se.autocom.vinlink.entity;

import java.io.Serializable;

public class Engine implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer id;
    private final String engineCode;
    private final String name;

    public Engine(Integer id, String engineCode, String name) {
        this.id = id;
        this.engineCode = engineCode;
        this.name = name;
    }

    public String toString() {
        return engineCode + " " + name;
    }
}
