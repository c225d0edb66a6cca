package host;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Host shim: Robolectric's MediaPlayer decodes no media, so it has to be told each source's length
 * (ShadowMediaPlayer's media info) before it can prepare and play it. Here each source the app
 * hands the player is described from the source itself, as a device's player reads it: the WAV
 * the URL answers gives its length by its header (data size over byte rate). A source that cannot
 * be read or is no WAV stays undescribed, so setting it fails as it would on a device.
 */
@Implements(MediaPlayer.class)
public class ShadowHostMediaPlayer extends ShadowMediaPlayer {

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri) throws IOException {
        DataSource source = DataSource.toDataSource(context, uri);
        if (getMediaInfo(source) == null) {
            Integer millis = wavLength(uri.toString());
            if (millis != null) addMediaInfo(source, new MediaInfo(millis, 0));
        }
        super.setDataSource(context, uri);
    }

    /** The length in milliseconds of the WAV at this URL, read from its chunks; null when there is none. */
    static Integer wavLength(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream body = connection.getInputStream()) {
                DataInputStream in = new DataInputStream(body);
                byte[] riff = new byte[12];
                in.readFully(riff);
                if (!new String(riff, 0, 4, "US-ASCII").equals("RIFF") || !new String(riff, 8, 4, "US-ASCII").equals("WAVE")) return null;
                int byteRate = 0;
                byte[] chunk = new byte[8];
                while (true) {
                    in.readFully(chunk);
                    String id = new String(chunk, 0, 4, "US-ASCII");
                    int size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (id.equals("data")) return byteRate > 0 ? (int) (size * 1000L / byteRate) : null;
                    byte[] content = new byte[size + (size & 1)];
                    in.readFully(content);
                    if (id.equals("fmt ")) byteRate = ByteBuffer.wrap(content, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
