/*
 * Room DAO whose public methods read the first stored team and replace the stored team atomically.
 */
package zalrebex.com.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

/**
 * Reads and replaces the one stored favourite team.
 */
@Dao
public abstract class ItemDao {

    @Query("SELECT * FROM ItemDB LIMIT 1")
    public abstract ItemDB getEquipoFavorito();

    @Query("DELETE FROM ItemDB")
    abstract void borrarFavorito();

    @Insert
    abstract void insertarFavorito(ItemDB item);

    @Transaction
    public void guardarFavorito(ItemDB item) {
        // Deleting first keeps at most one row, so the LIMIT 1 read always returns the latest
        // favourite.
        borrarFavorito();
        insertarFavorito(item);
    }
}
