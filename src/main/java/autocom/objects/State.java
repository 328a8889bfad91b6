/*
 * Four progress states a scan task can be in.
 */
package autocom.objects;

public enum State
{
	ONGOING,
	USER_INPUT_NEEDED,
	DISPLAY_PROGRESS_BAR,
	FINISHED
}
