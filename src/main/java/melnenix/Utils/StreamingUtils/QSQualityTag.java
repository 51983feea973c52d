package melnenix.Utils.StreamingUtils;

/**
 * A video quality given as its format tag (the numeric id a stream action is configured with, as
 * in Format), shown as the picture height it stands for, e.g. 18 as "360p". An unknown tag is
 * shown as its number.
 */
public class QSQualityTag {

    private final short tag;

    public QSQualityTag(short tag) {
        this.tag = tag;
    }

    public String stringValue() {
        switch (tag) {
            case 17:
                return "144p";
            case 5:
            case 36:
                return "240p";
            case 18:
            case 34:
            case 43:
                return "360p";
            case 35:
            case 44:
                return "480p";
            case 22:
            case 45:
                return "720p";
            case 37:
            case 46:
                return "1080p";
            case 38:
                return "3072p";
            default:
                return String.valueOf(tag);
        }
    }
}
