/*
 * Data holder for one service. Its fields start as empty strings, but the constructor assigns its
 * arguments directly, so a null argument leaves a null field.
 */
package app.ourservices.model;

public class OurService {
    public String imageName = "", name = "", title = "", description = "";

    public OurService(String image, String imageName, String name, String title, String description, String email, String phone) {
        this.imageName = imageName;
        this.name = name;
        this.title = title;
        this.description = description;
    }
}
