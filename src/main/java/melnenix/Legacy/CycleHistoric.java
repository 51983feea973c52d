/*
 * Holds one stored test cycle: its id, timestamp, scenario type, mark, per-step details, location
 * and network context, two extra bitrate figures and a technology level. Instances cross Android
 * component boundaries as Parcelables. writeToParcel writes the fields in a fixed order and
 * CREATOR reads them back in that same order, so the two must change together. Enum fields travel
 * as ordinals, except the technology level, which is written as a Serializable.
 */
package melnenix.Legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CycleHistoric implements Parcelable {
	
	private int id;
	private long absoluteTime;
	private ScenarioType scenarioType;
	private int mark;
	/**
	 * Neither constructor sets the two extra debit values or the technology level, so they stay 0
	 * and null until a setter or the parcel reader fills them.
	 */
	private String networkTypeString;
	private float extraDlDebit;
	private float extraUlDebit;
	private List<DetailHistoric> details;
	private LocationType locationType;
	private String simMccMnc;
	private String serviceProviderName;
	private String scenarName;
	private String serverName;
	private String city;
	private TechnoLevel technoLevel;

	public CycleHistoric(int id, long absoluteTime, ScenarioType scenarioType,
			int mark, ArrayList<DetailHistoric> details, String scenarName,
			LocationType locationType,String simMccMnc,
    		String serviceProviderName, String networkTypeString, String serverName, String city) {
		super();
		this.id = id;
		this.absoluteTime = absoluteTime;
		this.scenarioType = scenarioType;
		this.mark = mark;
		// Keeps the caller's list itself, so later changes to that list show through getDetails.
		this.details = details;
		this.scenarName =  scenarName;
		this.locationType =  locationType;
		this.simMccMnc =  simMccMnc;
		this.serviceProviderName =  serviceProviderName;
		this.networkTypeString = networkTypeString;
		this.serverName = serverName;
		this.city = city;
	}
	
	/**
	 * Leaves details and networkTypeString null. CREATOR and CycleHistoricBDD use it to build a
	 * blank object that they then fill field by field.
	 */
	public CycleHistoric(int id, long absoluteTime, ScenarioType scenarioType,
			int mark, String scenarName,	LocationType locationType,
			String simMccMnc,String serviceProviderName, String serverName, String city) {
		super();
		this.id = id;
		this.absoluteTime = absoluteTime;
		this.scenarioType = scenarioType;
		this.mark = mark;
		this.scenarName =  scenarName;
		this.locationType =  locationType;
		this.simMccMnc =  simMccMnc;
		this.serviceProviderName =  serviceProviderName;
		this.serverName =  serverName;
        this.city = city;
	}

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String aServerName) {
        this.serverName = aServerName;
    }

    public TechnoLevel getTechnoLevel() {
        return technoLevel;
    }

    public void setTechnoLevel(TechnoLevel aTechnoLevel) {
        this.technoLevel = aTechnoLevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String aCity) {
        this.city = aCity;
    }

	public String getSimMccMnc() {
		return simMccMnc;
	}


	public void setSimMccMnc(String simMccMnc) {
		this.simMccMnc = simMccMnc;
	}


	public String getServiceProviderName() {
		return serviceProviderName;
	}

	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}
	
	public LocationType getLocationType() {
		return locationType;
	}

	public void setLocationType(LocationType locationType) {
		this.locationType = locationType;
	}

	public String getScenarName() {
		return scenarName;
	}

	public void setScenarName(String scenarName) {
		this.scenarName = scenarName;
	}	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getAbsoluteTime() {
		return absoluteTime;
	}

	public void setAbsoluteTime(long absoluteTime) {
		this.absoluteTime = absoluteTime;
	}

	public ScenarioType getScenarioType() {
		return scenarioType;
	}

	public void setScenarioType(ScenarioType scenarioType) {
		this.scenarioType = scenarioType;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public String getNetworkTypeString() {
		return this.networkTypeString;
	}

	public void setNetworkTypeString(String networkTypeString) {
		this.networkTypeString = networkTypeString;
	}

	public float getExtraDlDebit() {
		return this.extraDlDebit;
	}

	public void setExtraDlDebit(float extraDlDebit) {
		this.extraDlDebit = extraDlDebit;
	}
	
	public float getExtraUlDebit() {
		return this.extraUlDebit;
	}

	public void setExtraUlDebit(float extraUlDebit) {
		this.extraUlDebit = extraUlDebit;
	}
	

	public List<DetailHistoric> getDetails() {
		return details;
	}

	public void setDetails(List<DetailHistoric> details) {
		this.details = details;
	}

	@Override
	public String toString() {
		// Leaves out scenarName, networkTypeString, both extra debits and technoLevel.
		return "CycleHistoric [id=" + id + ", absoluteTime=" + absoluteTime
				+ ", scenarioType=" + scenarioType + ", mark=" + mark
				+ ", details=" + details
				+ ", locationType=" + locationType
				+ ", simOperator=" + this.simMccMnc
				+ ", simOperatorName=" + this.serviceProviderName
				+ ", serverName=" + this.serverName
				+ ", city=" + this.city
				+ "]";
	}
	
	public static final Parcelable.Creator<CycleHistoric> CREATOR
    	= new Parcelable.Creator<CycleHistoric>() {
			public CycleHistoric createFromParcel(Parcel in) {
				// The constructor arguments are placeholders; every field is overwritten from the
				// parcel below.
				CycleHistoric pc =  new CycleHistoric( 0,  0,  null,
						 0,  null,   LocationType.NOTSPECIFIED,null,
						 null,null,null);
				pc.id=in.readInt();
				pc.absoluteTime=in.readLong();
				// Turns the ordinal written by writeToParcel back into a constant. An ordinal
				// outside the enum's range throws ArrayIndexOutOfBoundsException, so reader and
				// writer must share the same enum order.
				pc.scenarioType=ScenarioType.values()[in.readInt()];
				pc.mark=in.readInt();
				// DetailHistoric's class loader is needed to unmarshal the list elements written
				// by writeList.
				pc.details = in.readArrayList(DetailHistoric.class.getClassLoader());
				
				pc.locationType=LocationType.values()[in.readInt()];
				pc.simMccMnc=in.readString();
				pc.serviceProviderName=in.readString();
				pc.extraDlDebit=in.readFloat();
				pc.extraUlDebit=in.readFloat();
				pc.networkTypeString=in.readString();
                pc.serverName=in.readString();
                pc.city=in.readString();
                // Returns null when null was written, so technoLevel can be null after
                // unparceling.
                pc.technoLevel=(TechnoLevel) in.readSerializable();
				return pc;
			}

			public CycleHistoric[] newArray(int size) {
				return new CycleHistoric[size];
			}
		};

	@Override
	public int describeContents() {
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeLong(absoluteTime);
		// scenarioType and locationType must be non-null here, or ordinal() throws
		// NullPointerException while parceling.
		dest.writeInt(scenarioType.ordinal());
		dest.writeInt(mark);
		dest.writeList(details);
		
		dest.writeInt(locationType.ordinal());
		dest.writeString(simMccMnc);
		dest.writeString(serviceProviderName);
		dest.writeFloat(extraDlDebit);
		dest.writeFloat(extraUlDebit);
		dest.writeString(networkTypeString);
        dest.writeString(serverName);
        dest.writeString(city);
        dest.writeSerializable(technoLevel);
	}

}
