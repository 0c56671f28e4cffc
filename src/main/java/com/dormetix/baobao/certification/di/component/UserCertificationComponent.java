/*
 * Declares the certification screen's injector: a builder takes the view and AppComponent, build()
 * yields the component, and inject() fills an activity's dependencies.
 */
package com.dormetix.baobao.certification.di.component;

import com.dormetix.baobao.certification.contract.CertificationContract;
import com.dormetix.baobao.certification.ui.activity.UserCertificationActivity;
import com.dormetix.limabase.di.component.AppComponent;

public interface UserCertificationComponent {

    void inject(UserCertificationActivity activity);

    interface ComponentBuilder {
        ComponentBuilder view(CertificationContract.CertificationView view);

        ComponentBuilder appComponent(AppComponent appComponent);

        UserCertificationComponent build();
    }
}
