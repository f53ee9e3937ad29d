/*
 * PagerAdapter for an image carousel: instantiateItem builds a new ImageView per page, loads the
 * URL with the shared Picasso, adds it to the container and returns the view itself as the page
 * key, which isViewFromObject and destroyItem rely on. A tap passes the page's URL, not a bitmap,
 * to FotoActivity under the imagebitmap extra.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.PagerAdapter;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Imagen;
import zalrebex.com.ligavalle.FotoActivity;
import java.util.ArrayList;

/**
 * One image per page; a tap shows that image full screen in FotoActivity.
 */
public class AdapterSlides extends PagerAdapter {

    private Context context;
    private ArrayList<Imagen> lista;

    public AdapterSlides(Context context, ArrayList<Imagen> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String url = lista.get(position).getUrl_image();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Singleton.getInstance(context).getPicasso().load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FotoActivity.class);
                intent.putExtra("imagebitmap", url);
                context.startActivity(intent);
            }
        });
        // The pager does not attach the page itself; without this the view would not appear.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, since that view is the page's key object.
        container.removeView((View) object);
    }
}
