/*
 * Builds the dashboard's key/value rows from the shared system metrics manager and from Android's
 * telephony and connectivity services. The rows cover location, network, signal, cell, device and
 * per-SIM data. refresh clears and refills the six lists in place and updates the header strings,
 * so the lists returned by the getters and wrapped by the sections are the same objects and change
 * on every refresh. The constructor runs one refresh at once with no callback. Later callers pass
 * a Runnable that refresh runs when it finishes, including on the early exit taken when the
 * metrics manager cannot be obtained.
 */
package fr.sylevel.g5markPro.viewModels;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import melnenix.QOSI;
import melnenix.SystemMetrics.Managers.QSCellularManager;
import melnenix.SystemMetrics.QSSystemMetricsManager;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.QSNetworkFamily;
import melnenix.TestModule.Model.QSNetworkTechno;
import melnenix.Utils.MyUtils;

/**
 * Holds the dashboard state. Each list field is created once in the constructor and is never
 * replaced, only cleared and refilled, so a reference a caller keeps stays current after each
 * refresh.
 */
public class DashboardViewModel {
	/**
	 * Location rows: latitude, longitude and accuracy, or one placeholder row when GPS is off.
	 */
	private ArrayList<KeyValueFormattedItem> locationProperties = null;
	private ArrayList<KeyValueFormattedItem> networkProperties = null;
	private ArrayList<KeyValueFormattedItem> deviceProperties = null;
	private ArrayList<KeyValueFormattedItem> cellProperties = null;
	private ArrayList<KeyValueFormattedItem> signalProperties = null;

	/**
	 * One group of rows per active subscription, filled only while READ_PHONE_STATE is granted.
	 */
	private ArrayList<KeyValueFormattedItem> telephonyManagerSubListProperties = null;
	/**
	 * Header strings start as "-" and keep their last value whenever a refresh branch does not
	 * assign them.
	 */
	private String accuracyHeaderValue = "-";
	private String networkTypeHeaderValue = "-";
	private String osVersionHeaderValue = "-";
	private String cellTypeHeaderValue = "-";
	private String signalTypeHeaderProperties = "-";
	private String telephonyManagerSubListHeader = "-";

	/**
	 * Both handles are fetched again at the start of every refresh rather than once, so each
	 * refresh picks up the current singleton and context.
	 */
	private QSSystemMetricsManager systemMetricsManager = null;
	private ConnectivityManager mConnectivityManager = null;

	/**
	 * Minimum gap in milliseconds that the constructor's throttle check compares against the time
	 * since the last refresh.
	 */
	static final long INTERVALL_BETWEEN_REFRESH_CHECK = 100L;
	/**
	 * Timestamp of the last refresh the constructor allowed; firstRefreshCheck lets the very first
	 * call skip the interval test.
	 */
	long lastRefreshCallMillis = System.currentTimeMillis();
	boolean firstRefreshCheck = true;

	/**
	 * Allocates the lists before calling refresh, because refresh calls clear() and add() on them
	 * and would throw on null lists.
	 */
	public DashboardViewModel(){
		locationProperties = new ArrayList<KeyValueFormattedItem>(3);
		networkProperties = new ArrayList<KeyValueFormattedItem>(0);
		deviceProperties = new ArrayList<KeyValueFormattedItem>(0);
		cellProperties = new ArrayList<KeyValueFormattedItem>(0);
		signalProperties = new ArrayList<KeyValueFormattedItem>(0);
		telephonyManagerSubListProperties = new ArrayList<KeyValueFormattedItem>(0);
		// The throttle skips refresh when the elapsed time minus the interval is zero or less. For
		// example, 60 ms after the last call, 60 - 100 = -40 gives a return. On a fresh instance
		// firstRefreshCheck is still true, so this test is passed over.
		if(!firstRefreshCheck) {
			if ((System.currentTimeMillis() - lastRefreshCallMillis - INTERVALL_BETWEEN_REFRESH_CHECK) <= 0)
				return;
		}
		firstRefreshCheck = false;
		lastRefreshCallMillis = System.currentTimeMillis();

		// A null callback is accepted; refresh checks for null before running it.
		refresh(null);
	}

	/**
	 * Returns the live list, not a copy; callers see later refreshes reflected in it.
	 */
	public ArrayList<KeyValueFormattedItem> getLocationProperties(){
		return locationProperties;
	}
	public ArrayList<KeyValueFormattedItem> getNetworkProperties(){
		return networkProperties;
	}
	public ArrayList<KeyValueFormattedItem> getDeviceProperties(){
		return deviceProperties;
	}
	public ArrayList<KeyValueFormattedItem> getCellProperties(){
		return cellProperties;
	}
	public ArrayList<KeyValueFormattedItem> getSignalProperties(){
		return signalProperties;
	}
	public ArrayList<KeyValueFormattedItem> getTelephonyManagerSubListProperties(){
		return telephonyManagerSubListProperties;
	}

	/**
	 * Each section pairs a fixed title with the live list, so a section built once keeps showing
	 * the newest rows.
	 */
	public DashboardSection getLocationSection() {
		return new DashboardSection("LOCATION", locationProperties);
	}
	public DashboardSection getDeviceSection() {
		return new DashboardSection("DEVICE", deviceProperties);
	}
	public DashboardSection getNetworkSection() {
		return new DashboardSection("NETWORK", networkProperties);
	}
	public DashboardSection getSignalSection() {
		return new DashboardSection("SIGNAL", signalProperties);
	}
	public DashboardSection getCellSection() {
		return new DashboardSection("CELL INFO", cellProperties);
	}
	public DashboardSection getTelephonyManagerSubListSection() {
		return new DashboardSection("TELEPHONY MANAGER", telephonyManagerSubListProperties);
	}


	/**
	 * Plain accessors for the header strings; their values reflect the latest refresh only.
	 */
	public String getAccuracyHeaderValue(){ return accuracyHeaderValue; }
	public String getNetworkTypeHeaderValue(){ return networkTypeHeaderValue; }
	public String getCellTypeHeaderValue(){ return cellTypeHeaderValue; }
	public String getSignalTypeHeaderProperties(){ return signalTypeHeaderProperties; }
	public String getOsVersionHeaderValue(){ return osVersionHeaderValue; }
	public String getTelephonyManagerSubListHeader(){ return telephonyManagerSubListHeader; }

	/**
	 * Repopulates every section in a fixed order: subscriptions, location, network with its signal
	 * and cell rows, then device. Each section group is guarded separately, so an exception in one
	 * leaves the others filled. The runnable, if given, runs last on the calling thread.
	 */
	public void refresh(Runnable runnable){
		try {
			// Both lookups go through the metrics manager; if either throws QSGenericException,
			// nothing is cleared and all lists keep the rows from the previous refresh.
			systemMetricsManager = QSSystemMetricsManager.Companion.getInstance();
			mConnectivityManager = (ConnectivityManager)QSSystemMetricsManager.Companion.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}catch(QSGenericException exception){
			// The callback still runs on this early exit, so a caller waiting on completion is not
			// left hanging.
			exception.printStackTrace();
			if(runnable != null) {
				runnable.run();
			}
			return;
		}
		PackageManager m_pm = QSSystemMetricsManager.Companion.getContext().getPackageManager();
		// Uses the package manager to check READ_PHONE_STATE for this package, which gates the
		// per-subscription reads below.
		int hasPerm = m_pm.checkPermission(Manifest.permission.READ_PHONE_STATE, QSSystemMetricsManager.Companion.getContext().getPackageName());
		if(hasPerm == PackageManager.PERMISSION_GRANTED) {
			// The list is cleared only inside the permission check, so without the permission it
			// keeps whatever rows the last granted refresh left.
			telephonyManagerSubListProperties.clear();
			SubscriptionManager sm = SubscriptionManager.from(QSSystemMetricsManager.Companion.getContext());
			// A null or empty list means no active subscription, and then no rows are added to
			// this section.
			List<SubscriptionInfo> subsInfoList = sm.getActiveSubscriptionInfoList();
			if (subsInfoList != null && !subsInfoList.isEmpty() && subsInfoList != null) {
				// We have one or more SIM cards show their name and info
				for (int subIdx = 0; subIdx < subsInfoList.size(); subIdx++) {
					int subID = subsInfoList.get(subIdx).getSubscriptionId();
					int simPosition = subsInfoList.get(subIdx).getSimSlotIndex();
					// createForSubscriptionId returns a TelephonyManager bound to this
					// subscription, so network type, data state and the data flags below are per
					// SIM. The rows are keyed by slot through sim_position.
					TelephonyManager telManagerList = systemMetricsManager.getMTelephonyManager().createForSubscriptionId(subID);
					telephonyManagerSubListProperties.add(new KeyValueFormattedItem("subscription_id", subID));
					telephonyManagerSubListProperties.add(new KeyValueFormattedItem("sim_position", simPosition));
					telephonyManagerSubListProperties.add(new KeyValueFormattedItem("network_type", telManagerList.getDataNetworkType()));
					telephonyManagerSubListProperties.add(new KeyValueFormattedItem("data_state", telManagerList.getDataState()));
					// isDataEnabled and isConcurrentVoiceAndDataSupported are only read on API 26
					// and above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						telephonyManagerSubListProperties.add(new KeyValueFormattedItem("is_data_enabled", telManagerList.isDataEnabled()));
						telephonyManagerSubListProperties.add(new KeyValueFormattedItem("is_concurrent_voice_and_data_supported", telManagerList.isConcurrentVoiceAndDataSupported()));
					}
					// The NR connection flag is read from the per-subscription manager. The two
					// nr_state rows come from the shared cellular data, so they repeat the same
					// value for every SIM.
					telephonyManagerSubListProperties.add(new KeyValueFormattedItem("is_nr_by_reflexion", QSCellularManager.isNRConnected(telManagerList)));
					telephonyManagerSubListProperties.add(new KeyValueFormattedItem("nr_state(method1)", systemMetricsManager.getQsCellularData().getNrStateFromServiceState()));
					// The second NR state and the override network type are added only on API 30
					// and above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						telephonyManagerSubListProperties.add(new KeyValueFormattedItem("nr_state(method2)", systemMetricsManager.getQsCellularData().getNrState().getStringValue()));
						telephonyManagerSubListProperties.add(new KeyValueFormattedItem("overrideNetworkType", systemMetricsManager.getQsCellularData().getOverrideNetworkType()));
					}

				}
			}
		}
		//LOCATION
		locationProperties.clear();
		// When GPS is disabled, the accuracy header becomes "N/A". Otherwise it is the formatted
		// accuracy with an "m" suffix, for example "12" becomes "12m".
		if(systemMetricsManager.getQsgpsData().isGpsEnabled()) {
			locationProperties.add(new KeyValueFormattedItem("latitude", systemMetricsManager.getQsgpsData().formatedLatitude()));
			locationProperties.add(new KeyValueFormattedItem("longitude", systemMetricsManager.getQsgpsData().formatedLongitude()));
			locationProperties.add(new KeyValueFormattedItem("accuracy", systemMetricsManager.getQsgpsData().formatedAccuracy()));
			accuracyHeaderValue = String.format("%sm", systemMetricsManager.getQsgpsData().formatedAccuracy());
		}else{
			// Keeps the section non-empty so the dashboard shows a message instead of a blank
			// block.
			locationProperties.add(new KeyValueFormattedItem("coordinate not available", ""));
			accuracyHeaderValue = "N/A";
		}

		//NETWORK
		networkProperties.clear();
		// Signal and cell rows are cleared here together with network rows. They are only refilled
		// on the cellular path, so on Wi-Fi or when disconnected these two sections stay empty.
		signalProperties.clear();
		cellProperties.clear();

		// Any exception in the network block, including a null type in requireNonNull, is caught
		// at the end. The lists then keep the rows added so far, and the network header keeps its
		// previous value.
		try {
			if (systemMetricsManager.getQsNetworkData().getConnected()) {

				// Bandwidth is taken from the capabilities of the active network. A null result
				// yields one combined row with a null value instead of two.
				NetworkCapabilities nwCap = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
				if(nwCap!=null) {
					networkProperties.add(new KeyValueFormattedItem("link_downstream_bandwidth_kbps", nwCap.getLinkDownstreamBandwidthKbps()));
					networkProperties.add(new KeyValueFormattedItem("link_upstream_bandwidth_kbps", nwCap.getLinkUpstreamBandwidthKbps()));
				}else
					networkProperties.add(new KeyValueFormattedItem("link_(up/down)stream_bandwidth_kbps", null));
				// The ServiceState fields need API 26 for roaming and API 28 for channel, duplex,
				// manual selection and bandwidths. Each block is skipped when getServiceState()
				// returns null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && systemMetricsManager.getMTelephonyManager().getServiceState() != null) {
					networkProperties.add(new KeyValueFormattedItem("roaming", systemMetricsManager.getMTelephonyManager().getServiceState().getRoaming()));
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && systemMetricsManager.getMTelephonyManager().getServiceState() != null) {
					networkProperties.add(new KeyValueFormattedItem("channel_number", systemMetricsManager.getMTelephonyManager().getServiceState().getChannelNumber()));
					networkProperties.add(new KeyValueFormattedItem("duplex_mode", systemMetricsManager.getMTelephonyManager().getServiceState().getDuplexMode()));
					networkProperties.add(new KeyValueFormattedItem("manual_selection", systemMetricsManager.getMTelephonyManager().getServiceState().getIsManualSelection()));
					// Arrays.toString renders the int array as "[a, b]", or "null" for a null
					// array.
					networkProperties.add(new KeyValueFormattedItem("cell_bandwidths", Arrays.toString(systemMetricsManager.getMTelephonyManager().getServiceState().getCellBandwidths())));
				}

				// The network type is cast to QSNetworkFamily. The Wi-Fi check runs first, then
				// the cellular check; any other family adds no rows and leaves the header
				// unchanged.
				if (((QSNetworkFamily) Objects.requireNonNull(systemMetricsManager.getQsNetworkData().getType())).isWifiFamily()) {
					networkProperties.add(new KeyValueFormattedItem("type", QSNetworkFamily.getStringFromFamily((QSNetworkFamily) systemMetricsManager.getQsNetworkData().getType())));
					networkProperties.add(new KeyValueFormattedItem("ssid", systemMetricsManager.getQsWifiData().getWifiSsid()));
					networkProperties.add(new KeyValueFormattedItem("rssi", systemMetricsManager.getQsWifiData().getWifiRssi()));
					// On Wi-Fi the header is just the family string.
					networkTypeHeaderValue = String.format("%s", QSNetworkFamily.getStringFromFamily((QSNetworkFamily) systemMetricsManager.getQsNetworkData().getType()));
				} else if (((QSNetworkFamily) systemMetricsManager.getQsNetworkData().getType()).isCellularFamily()) {
					// Cellular path: besides its network rows, it is the only branch that fills
					// the signal and cell sections.
					networkProperties.add(new KeyValueFormattedItem("type", QSNetworkFamily.getStringFromFamily((QSNetworkFamily) systemMetricsManager.getQsNetworkData().getType())));
					networkProperties.add(new KeyValueFormattedItem("simmccmnc", systemMetricsManager.getQsDeviceData().getTelephonyManagerSimOperator().toString()));

					// The techno is returned as an Object and can be either an error value or a
					// real technology. Only the real technology updates the header.
					Object techno = systemMetricsManager.getQsCellularData().getNetworkTechno();
					// An error techno adds its enum name as the row, but the network type header
					// keeps its previous value.
					if (techno instanceof QSGenericError) {
						networkProperties.add(new KeyValueFormattedItem("techno", ((QSGenericError) techno).name()));
					} else if (techno instanceof QSNetworkTechno) {

						networkProperties.add(new KeyValueFormattedItem("techno", ((QSNetworkTechno) techno).name()));

						try {
							// READ_PHONE_STATE is checked again right before getDataNetworkType.
							// Any exception here is printed and the rest of this branch still
							// runs.
							int hasReadPhonePermission = m_pm.checkPermission(Manifest.permission.READ_PHONE_STATE, QSSystemMetricsManager.Companion.getContext().getPackageName());
							if (hasReadPhonePermission == PackageManager.PERMISSION_GRANTED)
								networkProperties.add(new KeyValueFormattedItem("dataNetworkType", String.valueOf(systemMetricsManager.getMTelephonyManager().getDataNetworkType())));
						}catch (Exception e){
							e.printStackTrace();
						}

						// The family is derived from the techno itself, not from the network data
						// type. For a family string F and techno name T, the header reads "F - T".
						networkTypeHeaderValue = String.format("%s - %s", QSNetworkFamily.getStringFromFamily(QSNetworkFamily.getFamilyFromTechno((QSNetworkTechno) techno)), ((QSNetworkTechno) techno).name());
					}
					// This roaming row comes from network data. On API 26 and above the list can
					// also hold the ServiceState roaming row, under the same key.
					networkProperties.add(new KeyValueFormattedItem("roaming", systemMetricsManager.getQsNetworkData().getNetworkIsRoaming()));

					Object cellLocation = systemMetricsManager.getQsCellularData().getCellLocation();
					// LAC and CID rows are added only when the cell location is a GsmCellLocation;
					// other location types add nothing.
					if (cellLocation instanceof GsmCellLocation) {
						networkProperties.add(new KeyValueFormattedItem("lac", ((GsmCellLocation)cellLocation).getLac()));
						networkProperties.add(new KeyValueFormattedItem("cid", ((GsmCellLocation)cellLocation).getCid()));
					}

					//SIGNAL
					try {
						// The three GSM rows are guarded by a null check on the signal strength.
						if (systemMetricsManager.getQsCellularData().getSignalStrength() != null) {
							signalProperties.add(new KeyValueFormattedItem("gsm_signal_strength", systemMetricsManager.getQsCellularData().getSignalStrength().getGsmSignalStrength()));
							signalProperties.add(new KeyValueFormattedItem("gsm_asu", systemMetricsManager.getQsCellularData().getSignalStrength().getGsmAsu()));
							signalProperties.add(new KeyValueFormattedItem("gsm_level", systemMetricsManager.getQsCellularData().getSignalStrength().getGsmLevel()));
						}

						// On API 29 and above, the serving cell's strength is read by matching its
						// concrete CellInfo subtype; an unknown subtype or null serving cell adds
						// no rows.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemMetricsManager.getQsCellularData().getCellInfos() != null) {
							CellInfo cellInfo = systemMetricsManager.getQsCellularData().getCellInfos().getServingCell();
							if (cellInfo instanceof CellInfoWcdma) {

								signalProperties.add(new KeyValueFormattedItem("cellinfo_wcdma_asu", ((CellInfoWcdma) cellInfo).getCellSignalStrength().getAsuLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_wcdma_level", ((CellInfoWcdma) cellInfo).getCellSignalStrength().getLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_wcdma_dbm", ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm()));
								// The WCDMA Ec/No and GSM RSSI readings are added only on API 30
								// and above.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
									signalProperties.add(new KeyValueFormattedItem("cellinfo_wcdma_ecno", ((CellInfoWcdma) cellInfo).getCellSignalStrength().getEcNo()));
								}
							} else if (cellInfo instanceof CellInfoGsm) {
								signalProperties.add(new KeyValueFormattedItem("cellinfo_gsm_asu", ((CellInfoGsm) cellInfo).getCellSignalStrength().getAsuLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_gsm_level", ((CellInfoGsm) cellInfo).getCellSignalStrength().getLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_gsm_dbm", ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm()));
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
									signalProperties.add(new KeyValueFormattedItem("cellinfo_gsm_rssi", ((CellInfoGsm) cellInfo).getCellSignalStrength().getRssi()));
								}
							} else if (cellInfo instanceof CellInfoCdma) {
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_asu", ((CellInfoCdma) cellInfo).getCellSignalStrength().getAsuLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_level", ((CellInfoCdma) cellInfo).getCellSignalStrength().getLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_dbm", ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_cdma_dbm", ((CellInfoCdma) cellInfo).getCellSignalStrength().getCdmaDbm()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_cdma_ecio", ((CellInfoCdma) cellInfo).getCellSignalStrength().getCdmaEcio()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_cdma_level", ((CellInfoCdma) cellInfo).getCellSignalStrength().getCdmaLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_evdo_dbm", ((CellInfoCdma) cellInfo).getCellSignalStrength().getEvdoDbm()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_evdo_ecio", ((CellInfoCdma) cellInfo).getCellSignalStrength().getEvdoEcio()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_evdo_level", ((CellInfoCdma) cellInfo).getCellSignalStrength().getEvdoLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_cdma_evdo_snr", ((CellInfoCdma) cellInfo).getCellSignalStrength().getEvdoSnr()));
							} else if (cellInfo instanceof CellInfoLte) {
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_asu", ((CellInfoLte) cellInfo).getCellSignalStrength().getAsuLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_level", ((CellInfoLte) cellInfo).getCellSignalStrength().getLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_rsrp", ((CellInfoLte) cellInfo).getCellSignalStrength().getRsrp()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_rsrq", ((CellInfoLte) cellInfo).getCellSignalStrength().getRsrq()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_cqi", ((CellInfoLte) cellInfo).getCellSignalStrength().getCqi()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_rssnr", ((CellInfoLte) cellInfo).getCellSignalStrength().getRssnr()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_lte_dbm", ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_rssi", ((CellInfoLte) cellInfo).getCellSignalStrength().getRssi()));
							} else if (cellInfo instanceof CellInfoNr) {
								signalProperties.add(new KeyValueFormattedItem("cellinfo_nr_asu", ((CellInfoNr) cellInfo).getCellSignalStrength().getAsuLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_nr_level", ((CellInfoNr) cellInfo).getCellSignalStrength().getLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_nr_dbm", ((CellInfoNr) cellInfo).getCellSignalStrength().getDbm()));
							} else if (cellInfo instanceof CellInfoTdscdma) {
								signalProperties.add(new KeyValueFormattedItem("cellinfo_tdscdma_asu", ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getAsuLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_tdscdma_level", ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getLevel()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_tdscdma_dbm", ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getDbm()));
								signalProperties.add(new KeyValueFormattedItem("cellinfo_tdscdma_rscp", ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getRscp()));
							}
						}

						// These reads have no null guard. A null signal strength throws a
						// NullPointerException that is caught below, so none of the LTE or NR rows
						// are added, while rows already added stay.
						signalProperties.add(new KeyValueFormattedItem("lte_signal_strength", systemMetricsManager.getQsCellularData().getSignalStrength().getLteSignalStrength()));
						signalProperties.add(new KeyValueFormattedItem("lte_asu", systemMetricsManager.getQsCellularData().getSignalStrength().getLteAsu()));
						// This reads getCellInfos() without the null check used above; a null
						// there also ends the signal rows through the catch below.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
							signalProperties.add(new KeyValueFormattedItem("cellinfo2_lte_asu", systemMetricsManager.getQsCellularData().getCellInfos().getQsCellSignalStrength().getLteAsuLevel()));
						signalProperties.add(new KeyValueFormattedItem("lte_level", systemMetricsManager.getQsCellularData().getSignalStrength().getLteLevel()));
						signalProperties.add(new KeyValueFormattedItem("lte_rsrp", systemMetricsManager.getQsCellularData().getSignalStrength().getLteRsrp()));
						signalProperties.add(new KeyValueFormattedItem("lte_rsrq", systemMetricsManager.getQsCellularData().getSignalStrength().getLteRsrq()));
						signalProperties.add(new KeyValueFormattedItem("lte_cqi", systemMetricsManager.getQsCellularData().getSignalStrength().getLteCqi()));
						signalProperties.add(new KeyValueFormattedItem("lte_rssnr", systemMetricsManager.getQsCellularData().getSignalStrength().getLteRssnr()));
						signalProperties.add(new KeyValueFormattedItem("lte_dbm", systemMetricsManager.getQsCellularData().getSignalStrength().getLteDbm()));

						// The NR values are read from the same signal strength object, after the
						// LTE rows, so they appear last in the section.
						signalProperties.add(new KeyValueFormattedItem("nr_dbm", systemMetricsManager.getQsCellularData().getSignalStrength().getNrDbm()));
						signalProperties.add(new KeyValueFormattedItem("nr_asu", systemMetricsManager.getQsCellularData().getSignalStrength().getNrAsu()));
						signalProperties.add(new KeyValueFormattedItem("nr_level", systemMetricsManager.getQsCellularData().getSignalStrength().getNrLevel()));
						signalProperties.add(new KeyValueFormattedItem("nr_csi_rsrp", systemMetricsManager.getQsCellularData().getSignalStrength().getNrCsiRsrp()));
						signalProperties.add(new KeyValueFormattedItem("nr_csi_rsrq", systemMetricsManager.getQsCellularData().getSignalStrength().getNrCsiRsrq()));
						signalProperties.add(new KeyValueFormattedItem("nr_csi_sinr", systemMetricsManager.getQsCellularData().getSignalStrength().getNrCsiSinr()));
						signalProperties.add(new KeyValueFormattedItem("nr_ss_rsrp", systemMetricsManager.getQsCellularData().getSignalStrength().getNrSsRsrp()));
						signalProperties.add(new KeyValueFormattedItem("nr_ss_rsrq", systemMetricsManager.getQsCellularData().getSignalStrength().getNrSsRsrq()));
						signalProperties.add(new KeyValueFormattedItem("nr_ss_sinr", systemMetricsManager.getQsCellularData().getSignalStrength().getNrSsSinr()));

					} catch (NullPointerException e) {
						// Only NullPointerException is caught here. Other exceptions go to the
						// outer catch and also skip the cell info block.
						e.printStackTrace();
					}

					//CELL INFO
					cellProperties.clear();
					// Without ACCESS_FINE_LOCATION the cell section stays empty; getAllCellInfo is
					// only called when the permission is granted.
					if (ContextCompat.checkSelfPermission(QSSystemMetricsManager.Companion.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					} else {
						// A null list from getAllCellInfo leaves the section empty.
						List<CellInfo> allCellInfo = systemMetricsManager.getMTelephonyManager().getAllCellInfo();
						if(allCellInfo != null){
							// The loop index is recorded as "Current" for serving cells. For
							// example, a registered cell at position 2 of the list adds Current =
							// 2.
							for(int i = 0; i < allCellInfo.size(); i++) {
								CellInfo cellInfo = allCellInfo.get(i);
								// Cell rows are built only on API 28 and above; on older releases
								// the loop adds nothing.
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
									// Serving cells get full details, neighbour cells only their identity type
									if (cellInfo.isRegistered() || (cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_PRIMARY_SERVING) || (cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_SECONDARY_SERVING)) {
										// A cell counts as serving if it is registered or its
										// connection status is primary or secondary serving. Every
										// serving cell gets these three rows, but only GSM and LTE
										// serving cells get identity details after them.
										cellProperties.add(new KeyValueFormattedItem("Current", i));
										cellProperties.add(new KeyValueFormattedItem("is_registred", cellInfo.isRegistered()));
										cellProperties.add(new KeyValueFormattedItem("connexion_status", cellInfo.getCellConnectionStatus()));

										if (cellInfo instanceof CellInfoGsm) {
											cellProperties.add(new KeyValueFormattedItem("cell_identity", "GSM"));
											cellProperties.add(new KeyValueFormattedItem("arfcn", ((CellInfoGsm) cellInfo).getCellIdentity().getArfcn()));
											cellProperties.add(new KeyValueFormattedItem("bsic", ((CellInfoGsm) cellInfo).getCellIdentity().getBsic()));
											cellProperties.add(new KeyValueFormattedItem("cid", ((CellInfoGsm) cellInfo).getCellIdentity().getCid()));
											cellProperties.add(new KeyValueFormattedItem("lac", ((CellInfoGsm) cellInfo).getCellIdentity().getLac()));
											cellProperties.add(new KeyValueFormattedItem("mobile_network_operator", ((CellInfoGsm) cellInfo).getCellIdentity().getMobileNetworkOperator()));
										} else if (cellInfo instanceof CellInfoLte) {
											cellProperties.add(new KeyValueFormattedItem("cell_identity", "LTE"));
											cellProperties.add(new KeyValueFormattedItem("bandwidth", ((CellInfoLte) cellInfo).getCellIdentity().getBandwidth()));
											cellProperties.add(new KeyValueFormattedItem("ci", ((CellInfoLte) cellInfo).getCellIdentity().getCi()));
											cellProperties.add(new KeyValueFormattedItem("earfcn", ((CellInfoLte) cellInfo).getCellIdentity().getEarfcn()));
											cellProperties.add(new KeyValueFormattedItem("mobile_network_operator", ((CellInfoLte) cellInfo).getCellIdentity().getMobileNetworkOperator()));
											cellProperties.add(new KeyValueFormattedItem("pci", ((CellInfoLte) cellInfo).getCellIdentity().getPci()));
											cellProperties.add(new KeyValueFormattedItem("tac", ((CellInfoLte) cellInfo).getCellIdentity().getTac()));
										}
									} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {
										// A non-serving NR cell gets its identity fields on API 29
										// and above. An exception while reading them becomes a
										// "crash" row holding the message, and the loop goes on.
										cellProperties.add(new KeyValueFormattedItem("cell_identity", "NR"));
										try {
											cellProperties.add(new KeyValueFormattedItem("mcc_string", ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getMccString()));
											cellProperties.add(new KeyValueFormattedItem("mnc_string", ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getMncString()));
											cellProperties.add(new KeyValueFormattedItem("nci", ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getNci()));
											cellProperties.add(new KeyValueFormattedItem("nrarfcn", ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getNrarfcn()));
											cellProperties.add(new KeyValueFormattedItem("pci", ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getPci()));
											cellProperties.add(new KeyValueFormattedItem("tac", ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getTac()));
										} catch (Exception e) {
											cellProperties.add(new KeyValueFormattedItem("crash", e.getMessage()));
										}
									} else if (cellInfo instanceof CellInfoWcdma) {
										// Non-serving WCDMA, CDMA and TD-SCDMA cells only add a
										// row naming their type. Non-serving GSM and LTE cells add
										// nothing.
										cellProperties.add(new KeyValueFormattedItem("cell_identity", "WCDMA"));
									} else if (cellInfo instanceof CellInfoCdma) {
										cellProperties.add(new KeyValueFormattedItem("cell_identity", "CDMA"));
									} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoTdscdma) {
										cellProperties.add(new KeyValueFormattedItem("cell_identity", "TDSCDMA"));
									}
								}
							}
						}
					}
				}
			} else {
				// When not connected, the network header becomes "N/A", and the placeholder row
				// keeps the section non-empty.
				networkProperties.add(new KeyValueFormattedItem("network info not available", ""));
				networkTypeHeaderValue = "N/A";
			}
		} catch (Exception e) {
			// The exception is only printed, so the device section below is still built and the
			// callback still runs.
			e.printStackTrace();
		}

		//DEVICE
		try {
			// The clear is inside the try, so the list is emptied before the OS row is attempted.
			deviceProperties.clear();
			deviceProperties.add(new KeyValueFormattedItem("osVersion", String.format("Android %s (%s)", systemMetricsManager.getQsDeviceData().getBuildOsVersionRelease(), systemMetricsManager.getQsDeviceData().getBuildOSVERSION())));
			// If the release getter returns "13" and the build getter returns "33", the row is
			// "Android 13 (33)" and the header is "13 (33)".
			osVersionHeaderValue = String.format("%s (%s)", systemMetricsManager.getQsDeviceData().getBuildOsVersionRelease(), systemMetricsManager.getQsDeviceData().getBuildOSVERSION());
		} catch (Exception e) {
			e.printStackTrace();
			// The header is set to "N/A" on failure, so it never keeps an OS value from an earlier
			// refresh.
			osVersionHeaderValue = "N/A";
		}
		// Each device row has its own try, so one failed getter does not drop the rows after it.
		try {
			deviceProperties.add(new KeyValueFormattedItem("model", systemMetricsManager.getQsDeviceData().getBuildDEVICE()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The value is read from a stored preference under "uuidFromAuth", with the given
			// default when none is stored.
			deviceProperties.add(new KeyValueFormattedItem("imei", MyUtils.getPreference(QOSI.getApplicationContext(),"uuidFromAuth", "")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If every device read failed, a single placeholder row keeps the section from being
		// empty.
		if(deviceProperties.isEmpty()){
			deviceProperties.add(new KeyValueFormattedItem("device info not available", ""));
		}

		// The callback runs only after every list and header has been updated, so the caller can
		// render a complete snapshot.
		if(runnable != null) {
			runnable.run();
		}
	}

}
