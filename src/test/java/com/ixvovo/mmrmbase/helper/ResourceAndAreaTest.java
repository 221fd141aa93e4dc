/*
 * Checks that the base module's resource checker finds every resource it lists, that a checker
 * pointed at the wrong array reports misses as "Base: type/name", and that AreaHelper reads cities
 * and their areas from the area file.
 */
package com.ixvovo.mmrmbase.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvovo.mmrmbase.AttrResIds;
import com.ixvovo.mmrmbase.model.local.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceAndAreaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void baseModuleFindsAllItsResources() {
        // An empty result means no listed resource is missing.
        assertTrue(new BaseModuleResourceChecker().check(app).isEmpty());
    }

    @Test
    public void missingResourcesAreNamedWithTheModuleTag() {
        // The image lookup is pointed at an array of string names, so those names are searched as
        // images and are reported missing.
        BaseResourceChecker checker = new BaseModuleResourceChecker() {
            @Override
            protected int getImageResourceArrayId() {
                // a list of string names, none of them an image
                return AttrResIds.stringResourceArray;
            }

            @Override
            protected Field[] getStringResourceFields() {
                // No string fields, so only the image lookups produce entries.
                return new Field[0];
            }
        };
        List<String> missing = checker.check(app);
        assertTrue(missing.contains("Base: mipmap/g_ok"));
    }

    @Test
    public void areaHelperListsTheCitiesOfTheAreaFile() {
        // The first city in the area file is Taipei City, and its second area has zip code 106.
        List<CityBean> cities = new AreaHelper(app).getCityBeanList();
        assertEquals("Taipei City", cities.get(0).getName());
        assertEquals("106", cities.get(0).getAreas().get(1).getZip());
    }
}
