/*
 * Shows one category's teams in a RecyclerView and shares the favourite with EquiposActivity
 * through its static equipoFavorito and appDataBase fields. Binding compares each team's id with
 * the current favourite to choose the cell colour. A tap stores the team and sets the static
 * field. It then asks each sibling grid to rebind, so every category repaints with the new
 * highlight. EquiposActivity.appDataBase must be set before any cell is tapped.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrebex.copavalle.R;
import zalrebex.com.database.ItemDB;
import zalrebex.com.database.Singleton;
import zalrebex.com.ligavalle.EquiposActivity;
import java.util.List;

/**
 * Team grid of one category. The favourite team is highlighted; a tap stores the tapped team
 * as the favourite and refreshes every category grid on the screen.
 */
public class AdapterEquipo extends RecyclerView.Adapter<AdapterEquipo.ViewHolder> {

    private Context context;
    private List<ItemDB> equipos;
    /**
     * Favourite id given at construction, used only while EquiposActivity.equipoFavorito has no
     * id.
     */
    private String favorito;

    public AdapterEquipo(Context context, List<ItemDB> equipos, String favorito) {
        this.context = context;
        this.equipos = equipos;
        this.favorito = favorito;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equipo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemDB equipo = equipos.get(position);
        ItemDB actual = EquiposActivity.equipoFavorito;
        // The live favourite wins over the constructor value, so after a tap every rebinding grid
        // uses the new id although its own favorito field is stale.
        String idFavorito = actual != null && actual.getId_equipo() != null ? actual.getId_equipo() : favorito;
        holder.itemView.setBackgroundColor(equipo.getId_equipo().equals(idFavorito)
                ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        holder.tvEquipo.setText(equipo.getEquipo());
        Singleton.getInstance(context).getPicasso().load(equipo.getFoto()).into(holder.ivEquipo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guardarFavorito deletes and inserts in one transaction, leaving one stored
                // favourite; it runs on the main thread, which the database builder allows.
                EquiposActivity.appDataBase.userDao().guardarFavorito(equipo);
                EquiposActivity.equipoFavorito = equipo;
                // The grid's parent holds every category grid.
                ViewGroup grids = (ViewGroup) ((View) v.getParent()).getParent();
                // Only RecyclerView children are refreshed; other views in the same container are
                // skipped.
                for (int i = 0; i < grids.getChildCount(); i++) {
                    if (grids.getChildAt(i) instanceof RecyclerView) {
                        ((RecyclerView) grids.getChildAt(i)).getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return equipos.size();
    }

    /**
     * Logo and name views of one team cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivEquipo;
        TextView tvEquipo;

        ViewHolder(View itemView) {
            super(itemView);
            ivEquipo = itemView.findViewById(R.id.ivEquipo);
            tvEquipo = itemView.findViewById(R.id.tvEquipo);
        }
    }
}
