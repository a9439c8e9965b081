package com.zalrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.zalrirex.homepage.homemvp.HomeContract;
import com.zalrirex.homepage.homemvp.HomePresenter;
import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.sliderResponse.ResponseSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest extends BackendTestBase {

    @Test
    public void retrofitCallReachesStandInAndAnswersOnMainLooper() throws Exception {
        final ResponseCategory[] answer = new ResponseCategory[1];
        final Thread[] thread = new Thread[1];
        HomeContract.View view = new HomeContract.View() {
            public void showProgressDialog() { }
            public void hideProgressDialog() { }
            public void SetDataToViewsCategory(ResponseCategory responseCategory) {
                answer[0] = responseCategory;
                thread[0] = Thread.currentThread();
            }
            public void SetDataToviewsSlider(ResponseSlider responseSlider) { }
            public void onResponseFailureCategory(String message) { }
            public void onResponseFailureSlider(String message) { }
        };

        new HomePresenter(view).requestgetCategory(RuntimeEnvironment.getApplication());
        waitUntil(() -> answer[0] != null);

        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        assertEquals("Home Services", answer[0].getCategory().get(0).getCategoryName());
        assertEquals("Plumber", answer[0].getCategory().get(0).getSubCategory().get(0).getSubCategoryName());
    }
}
