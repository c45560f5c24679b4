package featured;

/**
 * One entry of the featured list: what it is called and where it leads.
 */
public class FeaturedItem {
    public String title;
    public String url;
}
