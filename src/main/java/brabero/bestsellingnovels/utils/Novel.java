/*
 * Holds one catalogue entry as it comes from novels.json, where Utils parses it with Gson, so each
 * JSON key must match a field name here, such as cover_url or chapters, for its value to be
 * filled. The constructor and getters neither check nor copy anything, and the array fields are
 * returned as the same references, so changing the array from getChapters() changes the novel
 * itself.
 */
package brabero.bestsellingnovels.utils;

public class Novel {
    private long uid;
    private String title;
    private String cover_url;
    private String[] author;
    private String publisher;
    /**
     * Utils.filter reads the last four characters of this as a year, so it must be at least four
     * characters long.
     */
    private String date;
    private String language;
    private String country;
    private String[] genre;
    private String[] chapters;
    private int version;

    public Novel(long uid, String title, String cover_url, String[] author,
                 String publisher, String date, String language,
                 String country, String[] genre, String[] chapters, int version) {
        this.uid = uid;
        this.title = title;
        this.cover_url = cover_url;
        this.author = author;
        this.publisher = publisher;
        this.date = date;
        this.language = language;
        this.country = country;
        this.genre = genre;
        this.chapters = chapters;
        this.version = version;
    }

    public long getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String[] getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getDate() {
        return date;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String[] getGenre() {
        return genre;
    }

    public String[] getChapters() {
        return chapters;
    }

    public int getVersion() {
        return version;
    }
}
