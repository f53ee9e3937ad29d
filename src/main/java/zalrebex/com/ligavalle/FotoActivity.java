/*
 * Shows one image in a zoomable PhotoView, loaded through the shared Picasso instance from the
 * imagebitmap string extra, with a close button that finishes the activity.
 */
package zalrebex.com.ligavalle;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalrebex.copavalle.R;

import zalrebex.com.database.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class FotoActivity extends AppCompatActivity {


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle instanceBundle) {
        super.onCreate(instanceBundle);

        setContentView(R.layout.activity_foto);

        // Allows network access on the main thread
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO){
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(threadPolicy);

        }

        // The launching intent must carry extras, since getExtras returns null when there are
        // none; the string is handed to Picasso as the image path or URL.
        String foto  = getIntent().getExtras().getString("imagebitmap");



        PhotoView photoView = findViewById(R.id.image);
        ImageView btnClose=findViewById(R.id.btnClose);

        Singleton.getInstance(this).getPicasso()
                .load(foto)
                .into(photoView);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Blocks the calling thread for the whole download and returns the decoded bitmap, or null on
     * an IO failure or when the stream cannot be decoded. src must use http or https, since other
     * schemes fail the cast to HttpURLConnection.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Runs after try-with-resources has closed the input stream, whether decoding
                // returned or threw.
                connection.disconnect();
            }

        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }


    }
}
