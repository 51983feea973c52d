/*
 * Reads Wi-Fi related addresses, the MAC for an IP from the kernel ARP table and the hardware
 * address of the wlan0 interface, and converts or rewrites address strings; both lookups return
 * null instead of throwing.
 */
package melnenix.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Utility methods to deal with WiFi only
 */

public class QSWifiUtils {
	public static String getMacFromArpCache(String ip) {
		if (ip == null)
			return null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;
			while ((line = br.readLine()) != null) {
				// Columns are separated by runs of spaces: column 0 holds the IP and column 3 the
				// hardware address. The header row never equals an IP.
				String[] splitted = line.split(" +");
				if (splitted != null && splitted.length >= 4) {
					// Basic sanity check
					String device = splitted[0];
					if (ip.equals(device)) {
						String mac = splitted[3];
						// The first row for the IP decides the result, so a malformed address
						// there gives null without checking later rows.
						if (mac.matches("..:..:..:..:..:..")) {
							return mac;
						} else {
							return null;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} // No luck, nothing found
		finally {
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Get network interface hardware address in string form
	 *
	 * @return string representation of wifi mac address
	 */
	public static String getWifiMacAddress() {
		try {
			String interfaceName = "wlan0";
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}

				byte[] mac = intf.getHardwareAddress();
				if (mac == null) {
					return null;
				}

				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					// Each byte becomes two uppercase hex digits and a colon; the trailing colon
					// is then removed.
					buf.append(String.format("%02X:", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public static String intToIp(int addr) {
		// Lowest byte first, as in MyUtils.intToIp.
		return ((addr & 0xFF) + "." + ((addr >>>= 8) & 0xFF) + "."
				+ ((addr >>>= 8) & 0xFF) + "." + ((addr >>>= 8) & 0xFF));
	}

	/**
	 * Generate the bssid base by replacing the last character of the bssid with 0
	 */
	public static String generateBssidBase(String currentBssid) {
		final String BASE_ADRRESS = "0";
		if (currentBssid != null && !currentBssid.isEmpty()) {
			// For "aa:bb:cc:dd:ee:f7" this gives "aa:bb:cc:dd:ee:f0". A null or empty input is
			// returned unchanged.
			return currentBssid.substring(0, currentBssid.length() - 1) + BASE_ADRRESS;
		}
		return currentBssid;
	}
}
