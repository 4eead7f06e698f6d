// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): where a
// renderer is in its track; times are "H:MM:SS". The app's code also reads the position as b() or
// bFM() and the track length as bFJ().
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final String trackURI;
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackURI, String trackDuration, String relTime) {
        this.trackURI = trackURI;
        this.trackDuration = trackDuration == null ? "00:00:00" : trackDuration;
        this.relTime = relTime == null ? "00:00:00" : relTime;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    public String b() {
        return relTime;
    }

    public String bFM() {
        return relTime;
    }

    public String bFJ() {
        return trackDuration;
    }

    public long getTrackDurationSeconds() {
        return seconds(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return seconds(relTime);
    }

    public int getElapsedPercent() {
        long total = getTrackDurationSeconds();
        return total <= 0 ? 0 : (int) (getTrackElapsedSeconds() * 100 / total);
    }

    /** "H:MM:SS" (with an optional fraction) in seconds; 0 for anything else. */
    public static long seconds(String time) {
        if (time == null) return 0;
        String[] p = time.split(":");
        if (p.length != 3) return 0;
        try {
            return Long.parseLong(p[0].trim()) * 3600 + Long.parseLong(p[1].trim()) * 60
                    + (long) Double.parseDouble(p[2].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String time(long seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
