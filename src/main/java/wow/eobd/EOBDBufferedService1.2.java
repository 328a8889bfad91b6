package wow.eobd;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.values.EOBDValueArray;

public class EOBDBufferedService1
{
	private EOBDInterface source;
	private boolean staticVarsRead;
	private int[] variablesSupported;
	private boolean[] variableIsStatic;
	private EOBDValueArray[] buffer;
	private int bankType;
	EOBDResultBooleanArray[] functionsSupportedPerECU;

	/**
	 * Determines the supported service 0x01 PIDs, the oxygen sensor bank type,
	 * registers the supported variables and reads the static ones.
	 *
	 * @throws EOBDException
	 */
	public void readStaticVars() throws EOBDException
	{		
		staticVarsRead = false;
		
		functionsSupportedPerECU = source.getSupportedService01Functions();
		
		boolean[] functionsSupported = source.concatBooleanArrays(functionsSupportedPerECU);
		
		// now we try to determine the oxygen sensor bank type used:
		// PID 0x13 gives bank type 2, PID 0x1D gives bank type 4,
		// both at once can't be resolved
		bankType = 0;
		boolean error = false;
		
		if (functionsSupported[0x13])
		{
			bankType = 2;
		}
		if (functionsSupported[0x1d])
		{
			if (bankType != 0) error = true;
			bankType = 4;
		}
		if (error)
		{
			throw new EOBDExceptionProtocol(13, "Bank type could not be determined", "");  
		}
		
		variablesSupported = new int[309];
		variableIsStatic = new boolean[309];
		buffer = new EOBDValueArray[309];
		
		for (int n = 0; n < 308; n++)
		{
			variablesSupported[n] = 0;
			variableIsStatic[n] = false;
			buffer[n] = null;
		}

		if (functionsSupported[0x01])
		{ 
			setVar(69, 1, false);
			setVar(25, 1, false);
			setVar(32, 1, false);
			setVar(88, 1, false);
			setVar(3, 1, false);
			setVar(8, 1, false);
			setVar(49, 1, false);
			setVar(64, 1, false);
			setVar(14, 1, false);
			setVar(33, 1, true);
			setVar(70, 1, true);
			setVar(89, 1, true);
			setVar(84, 1, false);
			setVar(80, 1, false);
			setVar(85, 1, true);
			setVar(4, 1, true);
			setVar(23, 1, true);
			setVar(58, 1, false);
			setVar(22, 1, false);
			setVar(15, 1, true);
			setVar(65, 1, true);
			setVar(50, 1, true);
			setVar(10, 1, true);
			setVar(59, 1, true);
			setVar(143, 1, false);
			setVar(144, 1, false);
			setVar(154, 1, true);
			setVar(155, 1, false);
			// read all values of PID 0x01 at once
			readValuesForPid(0x01, false);
		}
		
		if (bankType == 2)
		{
			setVar(102, 19, true);
			readValuesForPid(0x13, false);
		}
		
		if (functionsSupported[0x1C])
		{
			setVar(103, 28, true);
			readValuesForPid(0x1C, false);
		}		

		if (bankType == 4)
		{
			setVar(102, 29, true);
			readValuesForPid(0x1D, false);
		}		
		
		if (functionsSupported[0x02])
		{
			setVar(26, 2, false);
		}
		
		if (functionsSupported[0x03])
		{
			setVar(61, 3, false);
			setVar(62, 3, false);
		}
		
		if (functionsSupported[0x04])
		{
			setVar(73, 4, false);
		}		

		if (functionsSupported[0x05])
		{ 
			setVar(27, 5, false);
		}

		if (functionsSupported[0x06])
		{
			if (bankType == 4)
			{
				setVar(118, 6, false);
			}
			setVar(107, 6, false);
		}
		
		if  (functionsSupported[0x07])
		{
			if (bankType == 4)
			{
				setVar(76, 7, false);
			}
			setVar(74, 7, false);
		}

		if (functionsSupported[0x08])
		{
			if (bankType == 4)
			{
				setVar(121, 8, false);
			}
			setVar(113, 8, false);
		}
		
		if (functionsSupported[0x09])
		{
			if (bankType == 4)
			{
				setVar(77, 9, false);
			}
			setVar(75, 9, false);
		}

		if (functionsSupported[0x0A])
		{
			setVar(54, 10, false);
		}

		if (functionsSupported[0x0B])
		{
			setVar(79, 11, false);
		}

		if (functionsSupported[0x0C])
		{
			setVar(105, 12, false);
		}

		if (functionsSupported[0x0D])
		{
			setVar(128, 13, false);
		}

		if (functionsSupported[0x0E])
		{
			setVar(124, 14, false);
		}

		if (functionsSupported[0x0F])
		{
			setVar(71, 15, false);
		}

		if (functionsSupported[0x10])
		{
			setVar(78, 16, false);
		}

		if (functionsSupported[0x11])
		{
			setVar(125, 17, false);
		}

		if (functionsSupported[0x12])
		{
			setVar(9, 18, false);
		}

		if (bankType == 4)
		{
			if (functionsSupported[20])
			{
				setVar(134, 20, false);
				setVar(138, 20, false);
			}
			if (functionsSupported[21])
			{
				setVar(135, 21, false);
				setVar(139, 21, false);
			}
			if (functionsSupported[22])
			{
				setVar(136, 22, false);
				setVar(140, 22, false);
			}
			if (functionsSupported[23])
			{
				setVar(137, 23, false);
				setVar(141, 23, false);
			}
			if (functionsSupported[24])
			{
				setVar(98, 24, false);
				setVar(119, 24, false);
			}
			if (functionsSupported[25])
			{
				setVar(99, 25, false);
				setVar(120, 25, false);
			}
			if (functionsSupported[26])
			{
				setVar(100, 26, false);
				setVar(122, 26, false);
			}
			if (functionsSupported[27])
			{
				setVar(101, 27, false);
				setVar(123, 27, false);
			}
		}

		if (bankType == 2)
		{
			if (functionsSupported[20])
			{
				setVar(90, 20, false);
				setVar(109, 20, false);
			}
			if (functionsSupported[21])
			{
				setVar(91, 21, false);
				setVar(110, 21, false);
			}
			if (functionsSupported[22])
			{
				setVar(92, 22, false);
				setVar(111, 22, false);
			}
			if (functionsSupported[23])
			{
				setVar(93, 23, false);
				setVar(112, 23, false);
			}
			if (functionsSupported[24])
			{
				setVar(94, 24, false);
				setVar(114, 24, false);
			}
			if (functionsSupported[25])
			{
				setVar(95, 25, false);
				setVar(115, 25, false);
			}
			if (functionsSupported[26])
			{
				setVar(96, 26, false);
				setVar(116, 26, false);
			}
			if (functionsSupported[27])
			{
				setVar(97, 27, false);
				setVar(117, 27, false);
			}
		}

		if (functionsSupported[30])
		{
			setVar(104, 30, false);
		}
		if (functionsSupported[31])
		{
			setVar(106, 31, false);
		}
		if (functionsSupported[33])
		{
			setVar(81, 33, false);
		}
		if (functionsSupported[34])
		{
			setVar(54, 34, false);
		}
		if (functionsSupported[35])
		{
			setVar(54, 35, false);
		}

		if (bankType == 4)
		{
			if (functionsSupported[36])
			{
				setVar(134, 36, false);
				setVar(130, 36, false);
			}
			if (functionsSupported[37])
			{
				setVar(135, 37, false);
				setVar(131, 37, false);
			}
			if (functionsSupported[38])
			{
				setVar(136, 38, false);
				setVar(132, 38, false);
			}
			if (functionsSupported[39])
			{
				setVar(137, 39, false);
				setVar(133, 39, false);
			}
			if (functionsSupported[40])
			{
				setVar(98, 40, false);
				setVar(43, 40, false);
			}
			if (functionsSupported[41])
			{
				setVar(99, 41, false);
				setVar(44, 41, false);
			}
			if (functionsSupported[42])
			{
				setVar(100, 42, false);
				setVar(45, 42, false);
			}
			if (functionsSupported[43])
			{
				setVar(101, 43, false);
				setVar(46, 43, false);
			}
		}

		if (bankType == 2)
		{
			if (functionsSupported[36])
			{
				setVar(90, 36, false);
				setVar(35, 36, false);
			}
			if (functionsSupported[37])
			{
				setVar(91, 37, false);
				setVar(36, 37, false);
			}
			if (functionsSupported[38])
			{
				setVar(92, 38, false);
				setVar(37, 38, false);
			}
			if (functionsSupported[39])
			{
				setVar(93, 39, false);
				setVar(38, 39, false);
			}
			if (functionsSupported[40])
			{
				setVar(94, 40, false);
				setVar(39, 40, false);
			}
			if (functionsSupported[41])
			{
				setVar(95, 41, false);
				setVar(40, 41, false);
			}
			if (functionsSupported[42])
			{
				setVar(96, 42, false);
				setVar(41, 42, false);
			}
			if (functionsSupported[43])
			{
				setVar(97, 43, false);
				setVar(42, 43, false);
			}
		}

		if (functionsSupported[44])
		{
			setVar(31, 44, false);
		}
		if (functionsSupported[45])
		{
			setVar(30, 45, false);
		}
		if (functionsSupported[46])
		{
			setVar(48, 46, false);
		}
		if (functionsSupported[47])
		{
			setVar(53, 47, false);
		}
		if (functionsSupported[48])
		{
			setVar(129, 48, false);
		}
		if (functionsSupported[49])
		{
			setVar(24, 49, false);
		}
		if (functionsSupported[50])
		{
			setVar(51, 50, false);
		}
		if (functionsSupported[51])
		{
			setVar(11, 51, false);
		}

		if (bankType == 4)
		{
			if (functionsSupported[52])
			{
				setVar(134, 52, false);
				setVar(130, 52, false);
			}
			if (functionsSupported[53])
			{
				setVar(135, 53, false);
				setVar(131, 53, false);
			}
			if (functionsSupported[54])
			{
				setVar(136, 54, false);
				setVar(132, 54, false);
			}
			if (functionsSupported[55])
			{
				setVar(137, 55, false);
				setVar(133, 55, false);
			}
			if (functionsSupported[56])
			{
				setVar(98, 56, false);
				setVar(43, 56, false);
			}
			if (functionsSupported[57])
			{
				setVar(99, 57, false);
				setVar(44, 57, false);
			}
			if (functionsSupported[58])
			{
				setVar(100, 58, false);
				setVar(45, 58, false);
			}
			if (functionsSupported[59])
			{
				setVar(101, 59, false);
				setVar(46, 59, false);
			}
		}

		if (bankType == 2)
		{
			if (functionsSupported[52])
			{
				setVar(90, 52, false);
				setVar(35, 52, false);
			}
			if (functionsSupported[53])
			{
				setVar(91, 53, false);
				setVar(36, 53, false);
			}
			if (functionsSupported[54])
			{
				setVar(92, 54, false);
				setVar(37, 54, false);
			}
			if (functionsSupported[55])
			{
				setVar(93, 55, false);
				setVar(38, 55, false);
			}
			if (functionsSupported[56])
			{
				setVar(94, 56, false);
				setVar(39, 56, false);
			}
			if (functionsSupported[57])
			{
				setVar(95, 57, false);
				setVar(40, 57, false);
			}
			if (functionsSupported[58])
			{
				setVar(96, 58, false);
				setVar(41, 58, false);
			}
			if (functionsSupported[59])
			{
				setVar(97, 59, false);
				setVar(42, 59, false);
			}
		}

		if (functionsSupported[60])
		{
			setVar(16, 60, false);
		}
		if (functionsSupported[61])
		{
			setVar(18, 61, false);
		}
		if (functionsSupported[62])
		{
			setVar(17, 62, false);
		}
		if (functionsSupported[63])
		{
			setVar(19, 63, false);
		}

		if (functionsSupported[65])
		{
			setVar(29, 65, false);
			setVar(12, 65, false);
			setVar(66, 65, false);
			setVar(52, 65, false);
			setVar(6, 65, false);
			setVar(5, 65, false);
			setVar(68, 65, false);
			setVar(67, 65, false);
			setVar(63, 65, false);
			setVar(28, 65, false);
			setVar(86, 65, false);
			setVar(21, 65, false);
			setVar(7, 65, false);
			setVar(57, 65, false);
			setVar(87, 65, false);
			setVar(82, 65, false);
			setVar(60, 65, false);
			setVar(20, 65, false);
			setVar(13, 65, false);
			setVar(47, 65, false);
			setVar(2, 65, false);
			setVar(83, 65, false);
			setVar(142, 65, false);
			setVar(145, 65, false);
		}

		if (functionsSupported[66])
		{
			setVar(127, 66, false);
		}
		if (functionsSupported[67])
		{
			setVar(72, 67, false);
		}
		if (functionsSupported[68])
		{
			setVar(34, 68, false);
		}
		if (functionsSupported[69])
		{
			setVar(126, 69, false);
		}
		if (functionsSupported[70])
		{
			setVar(1, 70, false);
		}
		if (functionsSupported[71])
		{
			setVar(146, 71, false);
		}
		if (functionsSupported[72])
		{
			setVar(147, 72, false);
		}
		if (functionsSupported[73])
		{
			setVar(148, 73, false);
		}
		if (functionsSupported[74])
		{
			setVar(149, 74, false);
		}
		if (functionsSupported[75])
		{
			setVar(150, 75, false);
		}
		if (functionsSupported[76])
		{
			setVar(151, 76, false);
		}
		if (functionsSupported[77])
		{
			setVar(152, 77, false);
		}
		if (functionsSupported[78])
		{
			setVar(153, 78, false);
		}
		if (functionsSupported[81])
		{
			setVar(156, 81, true);
			readValuesForPid(81, false);
		}
		if (functionsSupported[82])
		{
			setVar(157, 82, false);
		}
		if (functionsSupported[83])
		{
			setVar(158, 83, false);
		}
		if (functionsSupported[84])
		{
			setVar(159, 84, false);
		}
		if (functionsSupported[85])
		{
			setVar(160, 85, false);
		}
		if (functionsSupported[85])
		{
			setVar(161, 85, false);
		}
		if (functionsSupported[86])
		{
			setVar(162, 86, false);
		}
		if (functionsSupported[86])
		{
			setVar(163, 86, false);
		}
		if (functionsSupported[87])
		{
			setVar(164, 87, false);
		}
		if (functionsSupported[87])
		{
			setVar(165, 87, false);
		}
		if (functionsSupported[88])
		{
			setVar(166, 88, false);
		}
		if (functionsSupported[88])
		{
			setVar(167, 88, false);
		}
		if (functionsSupported[89])
		{
			setVar(168, 89, false);
		}
		if (functionsSupported[90])
		{
			setVar(169, 90, false);
		}
		if (functionsSupported[91])
		{
			setVar(170, 91, false);
		}
		if (functionsSupported[92])
		{
			setVar(171, 92, false);
		}
		if (functionsSupported[93])
		{
			setVar(172, 93, false);
		}
		if (functionsSupported[94])
		{
			setVar(173, 94, false);
		}
		if (functionsSupported[95])
		{
			setVar(174, 95, true);
			readValuesForPid(95, false);
		}
		if (functionsSupported[97])
		{
			setVar(175, 97, false);
		}
		if (functionsSupported[98])
		{
			setVar(176, 98, false);
		}
		if (functionsSupported[99])
		{
			setVar(177, 99, false);
		}
		if (functionsSupported[100])
		{
			setVar(178, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(179, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(180, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(181, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(182, 100, false);
		}
		if (functionsSupported[101])
		{
			setVar(183, 101, false);
		}
		if (functionsSupported[101])
		{
			setVar(184, 101, false);
		}
		if (functionsSupported[101])
		{
			setVar(185, 101, false);
		}
		if (functionsSupported[101])
		{
			setVar(186, 101, false);
		}
		if (functionsSupported[102])
		{
			setVar(187, 102, false);
		}
		if (functionsSupported[102])
		{
			setVar(188, 102, false);
		}
		if (functionsSupported[103])
		{
			setVar(189, 103, false);
		}
		if (functionsSupported[103])
		{
			setVar(190, 103, false);
		}
		if (functionsSupported[104])
		{
			setVar(191, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(192, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(193, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(194, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(195, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(196, 104, false);
		}
		if (functionsSupported[105])
		{
			setVar(197, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(198, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(199, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(200, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(201, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(202, 105, false);
		}
		if (functionsSupported[106])
		{
			setVar(203, 106, false);
		}
		if (functionsSupported[106])
		{
			setVar(204, 106, false);
		}
		if (functionsSupported[106])
		{
			setVar(205, 106, false);
		}
		if (functionsSupported[106])
		{
			setVar(206, 106, false);
		}
		if (functionsSupported[107])
		{
			setVar(207, 107, false);
		}
		if (functionsSupported[107])
		{
			setVar(208, 107, false);
		}
		if (functionsSupported[107])
		{
			setVar(209, 107, false);
		}
		if (functionsSupported[107])
		{
			setVar(210, 107, false);
		}
		if (functionsSupported[108])
		{
			setVar(211, 108, false);
		}
		if (functionsSupported[108])
		{
			setVar(212, 108, false);
		}
		if (functionsSupported[108])
		{
			setVar(213, 108, false);
		}
		if (functionsSupported[108])
		{
			setVar(214, 108, false);
		}
		if (functionsSupported[109])
		{
			setVar(215, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(216, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(217, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(218, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(219, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(220, 109, false);
		}
		if (functionsSupported[110])
		{
			setVar(221, 110, false);
		}
		if (functionsSupported[110])
		{
			setVar(222, 110, false);
		}
		if (functionsSupported[110])
		{
			setVar(223, 110, false);
		}
		if (functionsSupported[110])
		{
			setVar(224, 110, false);
		}
		if (functionsSupported[111])
		{
			setVar(225, 111, false);
		}
		if (functionsSupported[111])
		{
			setVar(226, 111, false);
		}
		if (functionsSupported[112])
		{
			setVar(227, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(228, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(229, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(230, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(231, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(232, 112, false);
		}
		if (functionsSupported[113])
		{
			setVar(233, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(234, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(235, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(236, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(237, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(238, 113, false);
		}
		if (functionsSupported[114])
		{
			setVar(239, 114, false);
		}
		if (functionsSupported[114])
		{
			setVar(240, 114, false);
		}
		if (functionsSupported[114])
		{
			setVar(241, 114, false);
		}
		if (functionsSupported[114])
		{
			setVar(242, 114, false);
		}
		if (functionsSupported[115])
		{
			setVar(243, 115, false);
		}
		if (functionsSupported[115])
		{
			setVar(244, 115, false);
		}
		if (functionsSupported[116])
		{
			setVar(245, 116, false);
		}
		if (functionsSupported[116])
		{
			setVar(246, 116, false);
		}
		if (functionsSupported[117])
		{
			setVar(247, 117, false);
		}
		if (functionsSupported[117])
		{
			setVar(248, 117, false);
		}
		if (functionsSupported[117])
		{
			setVar(249, 117, false);
		}
		if (functionsSupported[117])
		{
			setVar(250, 117, false);
		}
		if (functionsSupported[118])
		{
			setVar(251, 118, false);
		}
		if (functionsSupported[118])
		{
			setVar(252, 118, false);
		}
		if (functionsSupported[118])
		{
			setVar(253, 118, false);
		}
		if (functionsSupported[118])
		{
			setVar(254, 118, false);
		}
		if (functionsSupported[119])
		{
			setVar(255, 119, false);
		}
		if (functionsSupported[119])
		{
			setVar(256, 119, false);
		}
		if (functionsSupported[119])
		{
			setVar(257, 119, false);
		}
		if (functionsSupported[119])
		{
			setVar(258, 119, false);
		}
		if (functionsSupported[120])
		{
			setVar(259, 120, false);
		}
		if (functionsSupported[120])
		{
			setVar(260, 120, false);
		}
		if (functionsSupported[120])
		{
			setVar(261, 120, false);
		}
		if (functionsSupported[120])
		{
			setVar(262, 120, false);
		}
		if (functionsSupported[121])
		{
			setVar(263, 121, false);
		}
		if (functionsSupported[121])
		{
			setVar(264, 121, false);
		}
		if (functionsSupported[121])
		{
			setVar(265, 121, false);
		}
		if (functionsSupported[121])
		{
			setVar(266, 121, false);
		}
		if (functionsSupported[122])
		{
			setVar(267, 122, false);
		}
		if (functionsSupported[122])
		{
			setVar(268, 122, false);
		}
		if (functionsSupported[122])
		{
			setVar(269, 122, false);
		}
		if (functionsSupported[123])
		{
			setVar(270, 123, false);
		}
		if (functionsSupported[123])
		{
			setVar(271, 123, false);
		}
		if (functionsSupported[123])
		{
			setVar(272, 123, false);
		}
		if (functionsSupported[124])
		{
			setVar(273, 124, false);
		}
		if (functionsSupported[124])
		{
			setVar(274, 124, false);
		}
		if (functionsSupported[124])
		{
			setVar(275, 124, false);
		}
		if (functionsSupported[124])
		{
			setVar(276, 124, false);
		}
		if (functionsSupported[125])
		{
			setVar(277, 125, false);
		}
		if (functionsSupported[125])
		{
			setVar(278, 125, false);
		}
		if (functionsSupported[125])
		{
			setVar(279, 125, false);
		}
		if (functionsSupported[125])
		{
			setVar(280, 125, false);
		}
		if (functionsSupported[126])
		{
			setVar(281, 126, false);
		}
		if (functionsSupported[126])
		{
			setVar(282, 126, false);
		}
		if (functionsSupported[126])
		{
			setVar(283, 126, false);
		}
		if (functionsSupported[126])
		{
			setVar(284, 126, false);
		}
		if (functionsSupported[127])
		{
			setVar(285, 127, false);
		}
		if (functionsSupported[127])
		{
			setVar(286, 127, false);
		}
		if (functionsSupported[127])
		{
			setVar(287, 127, false);
		}
		if (functionsSupported[129])
		{
			setVar(288, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(289, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(290, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(291, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(292, 129, false);
		}
		if (functionsSupported[130])
		{
			setVar(293, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(294, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(295, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(296, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(297, 130, false);
		}
		if (functionsSupported[131])
		{
			setVar(298, 131, false);
		}
		if (functionsSupported[131])
		{
			setVar(299, 131, false);
		}
		if (functionsSupported[132])
		{
			setVar(300, 132, false);
		}
		if (functionsSupported[133])
		{
			setVar(301, 133, false);
		}
		if (functionsSupported[133])
		{
			setVar(302, 133, false);
		}
		if (functionsSupported[133])
		{
			setVar(303, 133, false);
		}
		if (functionsSupported[133])
		{
			setVar(304, 133, false);
		}
		if (functionsSupported[134])
		{
			setVar(305, 134, false);
		}
		if (functionsSupported[134])
		{
			setVar(306, 134, false);
		}
		if (functionsSupported[135])
		{
			setVar(307, 135, false);
		}
		if (functionsSupported[135])
		{
			setVar(308, 135, false);
		}
		
		staticVarsRead = true;	
	}	
}
