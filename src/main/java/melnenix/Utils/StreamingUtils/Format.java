/*
 * Wraps a numeric streaming format id, parsed from the text before the first slash, and compares
 * formats by that id alone.
 */
package melnenix.Utils.StreamingUtils;

/**
 * Streaming format identified by the numeric id before the first '/'.
 */
public class Format {
    protected int mId;

    public Format(String pFormatString) {
        // For "22/1280x720" this stores 22; a prefix that is not a number throws
        // NumberFormatException.
        mId = Integer.parseInt(pFormatString.split("/")[0]);
    }

    public Format(int pId) {
        mId = pId;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object pObject) {
        if (!(pObject instanceof Format))
            return false;

        return ((Format) pObject).mId == mId;
    }
}
