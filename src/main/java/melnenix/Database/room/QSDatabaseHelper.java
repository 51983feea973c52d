package melnenix.Database.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one QSDatabase of the process, built on first use from the given context's
 * application context. Later calls return the same instance whatever context they pass.
 */
public class QSDatabaseHelper {
    private static final String DATABASE_NAME = "qs_database";

    private static volatile QSDatabase instance;

    private QSDatabaseHelper() {
    }

    public static QSDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (QSDatabaseHelper.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), QSDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return instance;
    }
}
