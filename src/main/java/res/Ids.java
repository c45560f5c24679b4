/*
 * Gives the app's view ids short names that the screens and tests pass to findViewById; each field
 * is just the matching R.id value, so renaming a view in a layout means changing its entry here.
 */
package res;

import com.cylatra.app.R;

/** The app's id resources under the names that the code reads. */
public class Ids {
    public static final int surface = R.id.surface;
    public static final int background = R.id.background;
    public static final int content = R.id.content;
    public static final int buttonContainer = R.id.buttonContainer;
    /**
     * The consent screens' overlay, visible once they are set up and made invisible when a choice
     * is made or back is pressed, as ConsentFlowTest checks.
     */
    public static final int overlay = R.id.overlay;
    public static final int title = R.id.title;
    public static final int logo = R.id.logo;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int howToApply = R.id.howToApply;
    public static final int rate = R.id.rate;
    public static final int applyImageIcon = R.id.applyImageIcon;
    public static final int customizeIcon = R.id.customizeIcon;
    public static final int privacy = R.id.privacy;
    public static final int consentTitle = R.id.consentTitle;
    public static final int headingText = R.id.headingText;
    public static final int bodyText = R.id.bodyText;
    public static final int learnMoreText = R.id.learnMoreText;
    /**
     * A view, not necessarily a button, that stores a decline on both consent screens when
     * clicked.
     */
    public static final int declineView = R.id.declineView;
    public static final int acceptButton = R.id.acceptButton;
    public static final int footerText = R.id.footerText;
    public static final int policyText = R.id.policyText;
    public static final int backButton = R.id.backButton;
    public static final int featuredTitle = R.id.featuredTitle;
    public static final int featuredSubtitle = R.id.featuredSubtitle;
    public static final int recyclerView = R.id.recyclerView;
    /**
     * Wired by BaseWallpaperActivity to onApplyClick.
     */
    public static final int applyButton = R.id.applyButton;
}
