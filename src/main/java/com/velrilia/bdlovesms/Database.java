/*
 * Holds one feed entry. Gson fills the fields by name, so the JSON keys must be exactly Title,
 * Writer and Image.
 */
package com.velrilia.bdlovesms;

public class Database {
    private String Title, Writer, Image;

    public Database(String title, String writer, String image) {
        Title = title;
        Writer = writer;
        Image = image;
    }

    public String getTitle() {
        return Title;
    }

    public String getWriter() {
        return Writer;
    }

    public String getImage() {
        return Image;
    }
}
