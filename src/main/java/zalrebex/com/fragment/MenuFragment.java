/*
 * Wires three menu entries: one starts DocumentosActivity, one swaps main_container to
 * ContactoFragment, and one opens EquiposActivity with the stored favourite team's id when there
 * is one.
 */
package zalrebex.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrebex.copavalle.R;

import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.ItemDB;
import zalrebex.com.ligavalle.DocumentosActivity;
import zalrebex.com.ligavalle.EquiposActivity;

/**
 * Bottom-bar menu with three entries: documents, contact and settings.
 */
public class MenuFragment extends Fragment {

    public MenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        view.findViewById(R.id.textViewDocumentos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate activity, so back from it returns through the activity stack, not
                // this fragment manager's back stack.
                startActivity(new Intent(getActivity(), DocumentosActivity.class));
            }
        });

        view.findViewById(R.id.textViewContacto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the back stack, so back returns to this menu.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new ContactoFragment())
                        .addToBackStack(null).commit();
            }
        });

        view.findViewById(R.id.textViewConfiguracion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EquiposActivity.class);
                // The favourite is queried at click time, synchronously in the click handler, so
                // it reflects the latest stored choice; null means none is stored.
                ItemDB favorito = AppDataBase.getAppDatabase(getActivity()).userDao().getEquipoFavorito();
                if (favorito != null) {
                    // Without a favourite the "favorito" extra is omitted entirely, so
                    // EquiposActivity sees no such key.
                    intent.putExtra("favorito", favorito.getId_equipo());
                }
                startActivity(intent);
            }
        });
        return view;
    }
}
