/*
 * Turns a packed integer network code into a ServerTestTechno, and then turns that into a broader
 * ServerTestType. convert first looks for an exact match against QSNetworkTechno values. It then
 * decodes bit fields: the network kind under networktypeBitMask, the cellular family under
 * cellularFamilyBitMask, and single-technology bits in the low 16 bits. getTypeFromTechno switches
 * on enum ordinals, so the order of ServerTestTechno and the case numbers must change together.
 */
package melnenix.TestModule.Model.Translators;

import melnenix.TestModule.Model.QSNetworkTechno;

/**
 * <p style="color:#155FA6;font-weight:bold">
 * This class is used to convert qosi techno to our standard techno in our environment
 * </p>
 *
 */
public class QSTechnoTranslator {
	/**
	 * Low 16 bits; convert uses it to check that no technology bit outside the EVDO or HSPA group
	 * is set.
	 */
	public static final int singleTechnoBitMask = 0xFFFF;
	/**
	 * Network-kind field; convert compares the masked value with a single flag, so a mix such as
	 * 0x300000 matches none of the kinds.
	 */
	public static final int networktypeBitMask = 0x1F00000;
	public static final int cellularFamilyBitMask = 0xF0000;
	/**
	 * Bits 2 to 4 (0b11100) mark EVDO variants.
	 */
	public static final int evdoBitMask = 0x1c;
	/**
	 * Bits 5 to 7 (0b11100000) mark HSPA variants.
	 */
	public static final int hspaBitMask = 0xe0;
	
	public static enum ServerTestType {WIFI,CELLULAR, NOTAVAILABLE,  ISHO, ETHERNET, UNKNOWN};
	/**
	 * getTypeFromTechno reads these by ordinal (WIFI is 0, ISHO5G is 29), so inserting or
	 * reordering constants shifts its mapping.
	 */
	public static enum ServerTestTechno {
		WIFI, 
		ADSL,
		RTC,
		FIBER,
		WIFI_OTHER,
		LTE, 
		
		HSPA,
		UMTS,
		ALL3G, 
		
		EDGE,
		GPRS,
		ALL2G, 
		
		ISHO, 
		ELSE, 
		NOTAVAILABLE, 
		UNKNOWN,
		
		HSPAP, 
		EVDO,
		EHRPD,
		xRTT,
		
		LTE_A,
		ALL4G,
		
		ISHO2G,
		ISHO3G,
		ISHO4G,
		
		ETHERNET,
		
		NR,
		NR_NSA, 
		ALL5G,
		ISHO5G
	};
	
	/**
	 * An exact QSNetworkTechno match always wins over bit decoding, because those checks run first
	 * in the chain.
	 */
	public static ServerTestTechno convert(int qosiNetTechno){
		boolean isCable = 	((qosiNetTechno & networktypeBitMask) == 0x800000 );
		boolean isWifi = 	((qosiNetTechno & networktypeBitMask) == 0x200000 );
		boolean isCellular = 	((qosiNetTechno & networktypeBitMask) == 0x100000 );

		
		// When the kind field is 0 or a mix of flags, all four kind flags are false and the chain
		// returns ISHO; for example 0x300000 gives ISHO.
		boolean isUnknown = ((qosiNetTechno & networktypeBitMask) == 0x400000 );
				
		// Each family flag is an exact match, so a mixed family such as 0x160000 (family 0x60000)
		// sets none of them; it then falls through to ISHO4G, because bit 0x40000 is set and is4G
		// is false.
		boolean is5G = isCellular && ((qosiNetTechno & cellularFamilyBitMask) == 0x80000 );
		boolean is4G = isCellular && ((qosiNetTechno & cellularFamilyBitMask) == 0x40000 );
		boolean is3G = isCellular && ((qosiNetTechno & cellularFamilyBitMask) == 0x20000 );
		boolean is2G = isCellular && ((qosiNetTechno & cellularFamilyBitMask) == 0x10000 );
		
		// The EVDO and HSPA tests later in the chain need a 3G family and bits only inside one
		// group: 0x120004 gives EVDO, while 0x120024 touches both groups and drops to ALL3G.
		if (qosiNetTechno == QSNetworkTechno.edge.getValue())
			return ServerTestTechno.EDGE;
		else if (qosiNetTechno == QSNetworkTechno.gprs.getValue() )
			return ServerTestTechno.GPRS;
		
		else if (qosiNetTechno == QSNetworkTechno.umts.getValue())
			return ServerTestTechno.UMTS;
		else if (qosiNetTechno == QSNetworkTechno.hspap.getValue())
			return ServerTestTechno.HSPAP;

			
		else if (qosiNetTechno == QSNetworkTechno.ehrpd.getValue() )
			return ServerTestTechno.EHRPD;
		else if (qosiNetTechno == QSNetworkTechno.xrtt.getValue() )
			return ServerTestTechno.xRTT;

			
		else if (qosiNetTechno == QSNetworkTechno.lte.getValue() )
			return ServerTestTechno.LTE;
		else if (qosiNetTechno == QSNetworkTechno.lteAdvance.getValue() )
			return ServerTestTechno.LTE_A;
		
		else if (qosiNetTechno == QSNetworkTechno.nr.getValue() )
			return ServerTestTechno.NR;
		else if (qosiNetTechno == QSNetworkTechno.nr_nsa.getValue() )
			return ServerTestTechno.NR_NSA;
		

		
		else if (qosiNetTechno == QSNetworkTechno.iden.getValue() )
			return ServerTestTechno.ELSE;

		else if (qosiNetTechno == QSNetworkTechno.wifi_adsl.getValue() )
			return ServerTestTechno.ADSL;

			
		else if (qosiNetTechno == QSNetworkTechno.wifi_fiber.getValue())
			return ServerTestTechno.FIBER;
		else if (qosiNetTechno == QSNetworkTechno.wifi_rtc.getValue() )
			return ServerTestTechno.RTC;
		else if (qosiNetTechno == QSNetworkTechno.wifi_other.getValue() )
			return ServerTestTechno.WIFI_OTHER;
		

		else if (qosiNetTechno == QSNetworkTechno.notAvailable.getValue() )
			return ServerTestTechno.NOTAVAILABLE;
	
		//EVDO and HSPA combinations have to be checked before the generic 3G family
		else if (isCellular && is3G && ((qosiNetTechno & evdoBitMask) > 0) && ((qosiNetTechno & singleTechnoBitMask & ~(evdoBitMask)) == 0))
			return ServerTestTechno.EVDO;
		else if (isCellular && is3G && ((qosiNetTechno & hspaBitMask) > 0) &&  ((singleTechnoBitMask & qosiNetTechno & ~(hspaBitMask)) == 0))
			return ServerTestTechno.HSPA;
		
		//ishos
		else if (!isCellular && !isWifi && !isUnknown && !isCable)
			return ServerTestTechno.ISHO;
		else if (isWifi)
			return ServerTestTechno.WIFI;
		else if (isCable)
			return ServerTestTechno.ETHERNET;
		
		else if (is2G)
			return ServerTestTechno.ALL2G;
		else if (is3G)
			return ServerTestTechno.ALL3G;
		else if (is4G)
			return ServerTestTechno.ALL4G;
		else if (is5G)
			return ServerTestTechno.ALL5G;
		
		
		else if (qosiNetTechno == QSNetworkTechno.unhandled.getValue())
			return ServerTestTechno.UNKNOWN;
		else if (isUnknown)
			return ServerTestTechno.NOTAVAILABLE;
		
		else if (isCellular && ((qosiNetTechno & cellularFamilyBitMask) & 0x80000) > 0 && !is5G)
			return ServerTestTechno.ISHO5G;
		else if (isCellular && ((qosiNetTechno & cellularFamilyBitMask) & 0x40000) > 0 && !is4G)
			return ServerTestTechno.ISHO4G;
		else if (isCellular && ((qosiNetTechno & cellularFamilyBitMask) & 0x40000) == 0 && ((qosiNetTechno & cellularFamilyBitMask) & 0x20000) > 0 && !is3G)
			return ServerTestTechno.ISHO3G;
		else if (((networktypeBitMask  & qosiNetTechno) & 0x400000) > 0 && ((qosiNetTechno & cellularFamilyBitMask) & 0x10000) > 0 && !is2G)
			return ServerTestTechno.ISHO2G;
		else
			return ServerTestTechno.ELSE;
	}  
	
	/**
	 * Groups ordinals into types; for example, EVDO (17) and ISHO5G (29) both give CELLULAR, and
	 * ETHERNET (25) gives ETHERNET.
	 */
	public static ServerTestType getTypeFromTechno(ServerTestTechno techno){
		// A null techno throws NullPointerException when ordinal() is called.
		switch (techno.ordinal()){

		case  0:
		case  1:
		case  2:
		case  3:
		case  4:
			return ServerTestType.WIFI;
		case  5:
		case  6:
		case  7:
		case  8:
		case  9:
		case  10:
		case  11:
		case  16:
		case  17:
		case  18:
		case  19:
		case  20:
		case  21:
		case  22:
		case  23:
		case  24:
		case  26:
		case  27:
		case  28:
		case  29:
			return ServerTestType.CELLULAR;
			
		case  25:
			return ServerTestType.ETHERNET;
		
		case  12:
			return ServerTestType.ISHO;
			
		case  13:
			return ServerTestType.UNKNOWN;
			
		case  14:
		case  15:
			return ServerTestType.NOTAVAILABLE;
		// Reached only by ordinals above 29, none of which exist in the current enum.
		default:
			return ServerTestType.UNKNOWN;
	}	
}
}
