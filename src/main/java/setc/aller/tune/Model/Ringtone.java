/*
 * Holds one ringtone's id, name, file name, duration and URL from the constructor, plus play and
 * favourite flags that callers toggle.
 */
package setc.aller.tune.Model;

public class Ringtone
{
    /**
     * All five are plain strings, so duration carries no enforced unit or format.
     */
    public String id,name,filename,duration,url;
    /**
     * Left false by the constructor and changed only through setPlaying, setFav or direct writes
     * to these public fields.
     */
    public boolean isPlaying;
    public boolean isFav;

    public Ringtone(String id, String name, String filename, String duration, String url)
    {
        this.id = id;
        this.name = name;
        this.filename=filename;
        this.duration=duration;
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public String getFilename() {
        return filename;
    }
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    public String getUrl() {
        return url;
    }
    public boolean isFav() {
        return isFav;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
