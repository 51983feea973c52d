package melnenix.Legacy;

import java.io.Serializable;

/**
 * One stored test of a cycle, as a row of the details table. Serializable so that CycleHistoric
 * can write its list of details to a Parcel.
 */
public class DetailHistoric implements Serializable {

	private int id;
	private Protocol protocol;
	private String url;
	private State state;
	private long elapsedTime;
	private long dataTransfered;
	private Techno techno;
	private String postalCode;
	private String country;
	private double gpsLong;
	private double gpsLat;
	private String ssid;
	private int idCycle;
	private String extension;
	private int cellId;
	private String misc;
	private double gpsSpeed;
	private double gpsAccuracy;

	public DetailHistoric(int id, Protocol protocol, String url, State state,
			long elapsedTime, long dataTransfered, Techno techno,
			String postalCode, String country, double gpsLong,
			double gpsLat, String ssid, int idCycle, String extension,
			int cellId, String misc, double gpsSpeed, double gpsAccuracy) {
		this.id = id;
		this.protocol = protocol;
		this.url = url;
		this.state = state;
		this.elapsedTime = elapsedTime;
		this.dataTransfered = dataTransfered;
		this.techno = techno;
		this.postalCode = postalCode;
		this.country = country;
		this.gpsLong = gpsLong;
		this.gpsLat = gpsLat;
		this.ssid = ssid;
		this.idCycle = idCycle;
		this.extension = extension;
		this.cellId = cellId;
		this.misc = misc;
		this.gpsSpeed = gpsSpeed;
		this.gpsAccuracy = gpsAccuracy;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public long getDataTransfered() {
		return dataTransfered;
	}

	public void setDataTransfered(long dataTransfered) {
		this.dataTransfered = dataTransfered;
	}

	public Techno getTechno() {
		return techno;
	}

	public void setTechno(Techno techno) {
		this.techno = techno;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public double getGpsLong() {
		return gpsLong;
	}

	public void setGpsLong(double gpsLong) {
		this.gpsLong = gpsLong;
	}

	public double getGpsLat() {
		return gpsLat;
	}

	public void setGpsLat(double gpsLat) {
		this.gpsLat = gpsLat;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setIdCycle(int idCycle) {
		this.idCycle = idCycle;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public String getMisc() {
		return misc;
	}

	public void setMisc(String misc) {
		this.misc = misc;
	}

	public double getGpsSpeed() {
		return gpsSpeed;
	}

	public void setGpsSpeed(double gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

	public double getGpsAccuracy() {
		return gpsAccuracy;
	}

	public void setGpsAccuracy(double gpsAccuracy) {
		this.gpsAccuracy = gpsAccuracy;
	}
}
