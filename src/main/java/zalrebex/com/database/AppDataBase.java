/*
 * Room database with one table of ItemDB rows, reached through a lazily built process-wide
 * instance.
 */
package zalrebex.com.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database, holding the favourite team.
 */
@Database(entities = {ItemDB.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    private static AppDataBase instancia;

    public abstract ItemDao userDao();

    public static synchronized AppDataBase getAppDatabase(Context context) {
        if (instancia == null) {
            // Built once from the application context so no activity is kept alive; main-thread
            // queries are allowed, which the team grid's tap handler relies on.
            instancia = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "ligavalle")
                    .allowMainThreadQueries()
                    .build();
        }
        return instancia;
    }
}
