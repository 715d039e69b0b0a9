/*
 * Plain holder for a named file: display name, content Uri, file path, an integer type and two
 * size values, each with a getter and setter.
 */
package model.extra;

import android.net.Uri;
import android.support.annotation.Keep;

@Keep
public class VidFilesPojo {
    private String name;
    private Uri uri;
    private String path;
    /**
     * A bare int whose meaning is set by callers; nothing here limits its range.
     */
    private int type;
    /**
     * Both sizes are stored exactly as given; nothing converts one into the other, so they can
     * disagree.
     */
    private long KB, MB;
    /**
     * Leaves KB and MB at 0, so callers that need sizes must use the longer constructor or the
     * setters.
     */
    public VidFilesPojo(String name, Uri uri, String path, int type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
    }
    public VidFilesPojo(String name, Uri uri, String path, int type, long KB, long MB) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
        this.KB = KB;
        this.MB = MB;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Uri getUri() {
        return uri;
    }
    public void setUri(Uri uri) {
        this.uri = uri;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public long getKB() {
        return KB;
    }
    public long getMB() {
        return MB;
    }
    public void setMB(long MB) {
        this.MB = MB;
    }
    public void setKB(long KB) {
        this.KB = KB;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
