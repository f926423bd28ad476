/*
 * Declares a screen contract. The presenter fills the screen through the setters and asks it to
 * open a link, compose an email or dial a number. The nested Presenter receives back, up, row,
 * social-link and footer taps from the screen.
 */
package mc;

import java.util.List;

import presenter.Screen;
import wa.SocialLink;

/** The company's contacts: a message, contact rows, social links and the "powered by" footer. */
public interface GetInTouchView extends Screen {

    void setMessage(String html);

    void setItems(List<String> items);

    void showMessage(String message);

    void openUrl(String url);

    void sendEmail(String email, String subject, String body);

    void callPhone(String phone);

    void showSocialLinks(List<? extends SocialLink.Type> socialLinks);

    void setHomeIndicator(boolean isRoot, boolean isModal);

    void setPoweredByVisible(boolean visible);

    interface Presenter extends Screen.PresenterHolder<GetInTouchView> {

        void onBack();

        void onUp();

        void onItemClick(int position);

        void onSocialClick(SocialLink.Type type);

        void onPoweredByClick();
    }
}
