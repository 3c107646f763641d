package com.telretra.remote.app;

import com.telretra.remote.app.da.AccountDA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telretra.remote.app.TestSupport.SIM;
import static org.junit.Assert.assertEquals;

/** The rules of the data layer that the screens rest on, through the app's own DA classes. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String OTHER_SIM = "09351112222";

    @Test
    public void aSavedRowIsFoundAgainByItsWhereClause() {
        new AccountDA("Home", 1, SIM).save();
        assertEquals(SIM, AccountDA.getSimCardNumByAccountId(1));
        assertEquals(1, AccountDA.getIdBySimNum(SIM.substring(1)));
    }

    @Test
    public void aSecondSaveOfALoadedRowUpdatesIt() {
        new AccountDA("Home", 1, SIM).save();
        AccountDA loaded = AccountDA.getAllDevices().get(0);
        loaded.setAccountName("Office");
        loaded.save();
        assertEquals(1, AccountDA.getSizeOFTable());
        assertEquals("Office", AccountDA.getNameByAccountId(1));
    }

    @Test
    public void anUpdateWithArgumentsChangesOnlyTheMatchingAccount() {
        new AccountDA("Home", 1, SIM).save();
        new AccountDA("Shop", 2, SIM).save();
        AccountDA.updateTelNumber(OTHER_SIM, 2);
        assertEquals(SIM, AccountDA.getSimCardNumByAccountId(1));
        assertEquals(OTHER_SIM, AccountDA.getSimCardNumByAccountId(2));
    }
}
