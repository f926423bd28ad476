package presenters;

import application.App;
import dispatch.Company;
import ld.CallbackList;
import oc.CompanyView;
import taxi222.driver.R;

/** The choice of the company when the driver's number belongs to several: a tap on one goes on with it. */
public class SelectCompanyPresenter extends ScreenPresenter<CompanyView>
        implements CompanyView.CompanyCallback, SignInSteps.Host {
    private final SignInSteps steps = new SignInSteps(this);
    private final CallbackList<CompanyView.CompanyItem> companies = new CallbackList<>(
            (Company company, CompanyView.CompanyItem row) -> row.name().setValue(company.name), this::choose);
    private boolean started;
    private boolean working;

    public SelectCompanyPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(CompanyView view) {
        super.attach(view);
        view.logoutContract().setValue(app.context.getString(R.string.General_Button_Logout));
        view.logoutContract().setOnClick(steps::signOut);
        view.progressContract().setVisible(working);
        if (!started) {
            started = true;
            steps.loadCompanies(list -> {
                companies.setItems(list);
                if (view != null) {
                    view.refresh();
                }
            });
        }
    }

    @Override
    public CallbackList<CompanyView.CompanyItem> listAdapter() {
        return companies;
    }

    private void choose(Company company) {
        if (!working) {
            steps.chooseCompany(company);
        }
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            view.progressContract().setVisible(working);
        }
    }
}
