/*
 * Shows the company's phone, e-mail and web rows plus its configured social links, and sends each
 * tap to the view's call, mail or browser action. The constructor reads the social links once.
 * Attach rebuilds the rows together with a parallel list of actions, so a row's position is also
 * the index of its action.
 */
package presenters;

import java.util.ArrayList;
import java.util.List;

import application.App;
import mc.GetInTouchView;
import taxi222.driver.R;
import wa.SocialLink;

/** The company's contacts; each row opens the matching app. */
public class GetInTouchPresenter extends ScreenPresenter<GetInTouchView> implements GetInTouchView.Presenter {
    /**
     * Kept in step with the rows list built in attach: index 0 calls, 1 mails, 2 opens the web
     * page.
     */
    private final List<Runnable> rowActions = new ArrayList<>();
    private final List<SocialLink> socialLinks = new ArrayList<>();

    public GetInTouchPresenter(App app) {
        super(app);
        String[] social = app.context.getResources().getStringArray(R.array.company_social_links);
        // Pairs the resource array with the link types by index and stops at the shorter of the
        // two. With four strings and three types, the fourth string is dropped; an empty string
        // skips its type.
        for (int i = 0; i < social.length && i < SocialLink.Type.values().length; i++) {
            if (!social[i].isEmpty()) {
                socialLinks.add(new SocialLink(SocialLink.Type.values()[i], social[i]));
            }
        }
    }

    @Override
    public void attach(GetInTouchView view) {
        super.attach(view);
        String phone = app.context.getString(R.string.company_phone);
        String email = app.context.getString(R.string.company_email);
        String web = app.context.getString(R.string.company_web);
        List<String> rows = new ArrayList<>();
        // Cleared because attach can run again, for example after the view is recreated; without
        // this, actions would pile up and positions would no longer match rows.
        rowActions.clear();
        rows.add(app.context.getString(R.string.GetInTouch_Phone, phone));
        // The lambdas read this.view at click time, so they use whichever view is attached then.
        rowActions.add(() -> this.view.callPhone(phone));
        rows.add(app.context.getString(R.string.GetInTouch_Email, email));
        rowActions.add(() -> this.view.sendEmail(email, app.context.getString(R.string.GetInTouch_EmailSubject), null));
        rows.add(app.context.getString(R.string.GetInTouch_Web, web));
        rowActions.add(() -> this.view.openUrl(web));
        view.setMessage(null);
        view.setItems(rows);
        List<SocialLink.Type> types = new ArrayList<>();
        for (SocialLink link : socialLinks) {
            types.add(link.type);
        }
        view.showSocialLinks(types);
        view.setHomeIndicator(true, false);
        view.setPoweredByVisible(true);
    }

    @Override
    public void onItemClick(int position) {
        // The position must be 0 to 2; any other value throws from the list.
        rowActions.get(position).run();
    }

    @Override
    public void onSocialClick(SocialLink.Type type) {
        // Does not stop at the first match, so several links of one type would each open.
        for (SocialLink link : socialLinks) {
            if (link.type == type) {
                view.openUrl(link.url);
            }
        }
    }

    @Override
    public void onPoweredByClick() {
        view.openUrl(app.context.getString(R.string.powered_by_web));
    }

    @Override
    public void onBack() {
        view.finish();
    }

    @Override
    public void onUp() {
        view.finish();
    }
}
