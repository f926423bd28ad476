/*
 * Lists the companies loaded through SignInSteps and, on a tap, hands the company to SignInSteps,
 * which loads its profiles and moves on.
 */
package presenters;

import application.App;
import contract.ButtonContract;
import contract.HeaderContract;
import dispatch.Company;
import ld.CallbackList;
import oc.CompanyView;

/** The choice of the company when the driver's number belongs to several: a tap on one goes on with it. */
public class SelectCompanyPresenter extends SignInChoicePresenter<CompanyView> implements CompanyView.CompanyCallback {
    private final CallbackList<CompanyView.CompanyItem> companies = new CallbackList<>(
            (Company company, CompanyView.CompanyItem row) -> row.name().setValue(company.name), this::choose);

    public SelectCompanyPresenter(App app) {
        super(app);
    }

    @Override
    ButtonContract logout(CompanyView view) {
        return view.logoutContract();
    }

    @Override
    HeaderContract progress(CompanyView view) {
        return view.progressContract();
    }

    @Override
    void load() {
        // The list is kept in companies, so a later attach shows it without refetching; the view
        // refreshes only if attached.
        steps.loadCompanies(list -> {
            companies.setItems(list);
            if (view != null) {
                view.refresh();
            }
        });
    }

    @Override
    public CallbackList<CompanyView.CompanyItem> listAdapter() {
        return companies;
    }

    private void choose(Company company) {
        // Taps while a request is pending are dropped, so a second company can't start its own
        // steps.
        if (!working) {
            steps.chooseCompany(company);
        }
    }
}
