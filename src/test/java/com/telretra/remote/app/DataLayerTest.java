/*
 * Robolectric tests of the app's DA persistence classes, with no screens involved. Each test saves
 * rows through the model objects or static updaters, then reads them back through the static
 * getters. Most tests save two accounts or two tables so that the assertions can show that a where
 * clause or an update reached only the intended account's row.
 */
package com.telretra.remote.app;

import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AdminStatusDA;
import com.telretra.remote.app.da.DialSequenceDA;
import com.telretra.remote.app.da.HardwareDA;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.da.SystemDateDA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telretra.remote.app.TestSupport.SIM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the data layer that the screens rest on, through the app's own DA classes. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * A number different from SIM, used to tell which account an update reached.
     */
    private static final String OTHER_SIM = "09351112222";

    @Test
    public void aSavedRowIsFoundAgainByItsWhereClause() {
        new AccountDA("Home", 1, SIM).save();
        assertEquals(SIM, AccountDA.getSimCardNumByAccountId(1));
        // The lookup is given the SIM number without its first character and still finds account
        // 1.
        assertEquals(1, AccountDA.getIdBySimNum(SIM.substring(1)));
    }

    /**
     * The row is saved once, loaded back, renamed and saved again. The table still holds one row,
     * so the second save updated the row instead of inserting a copy.
     */
    @Test
    public void aSecondSaveOfALoadedRowUpdatesIt() {
        new AccountDA("Home", 1, SIM).save();
        AccountDA loaded = AccountDA.getAllDevices().get(0);
        loaded.setAccountName("Office");
        loaded.save();
        assertEquals(1, AccountDA.getSizeOfTable());
        assertEquals("Office", AccountDA.getNameByAccountId(1));
    }

    @Test
    public void anUpdateWithArgumentsChangesOnlyTheMatchingAccount() {
        new AccountDA("Home", 1, SIM).save();
        new AccountDA("Shop", 2, SIM).save();
        // Only account 2 is given OTHER_SIM, and account 1 must keep SIM.
        AccountDA.updateTelNumber(OTHER_SIM, 2);
        assertEquals(SIM, AccountDA.getSimCardNumByAccountId(1));
        assertEquals(OTHER_SIM, AccountDA.getSimCardNumByAccountId(2));
    }

    @Test
    public void updatesAndSelectsReachTheAccountsOwnRowAndColumns() {
        for (int acc = 1; acc <= 2; acc++) {
            AdminStatusDA status = new AdminStatusDA();
            status.setAccountNumber(acc);
            status.setAdmin_2(acc == 2);
            status.save();
            SystemDateDA date = new SystemDateDA();
            date.setAccountNumber(acc);
            date.setSystemYear(1400);
            date.save();
        }
        // A fresh object with account number 2 is enough to select the stored admin status of
        // account 2.
        AdminStatusDA account2 = new AdminStatusDA();
        account2.setAccountNumber(2);
        assertTrue(((AdminStatusDA) account2.getAdminStatus(2)).isAdmin_2());
        // Year 1403 goes to account 2 while account 1 stays at 1400, so the update is bound to the
        // account argument.
        SystemDateDA.updateTime(1403, 5, 6, 7, 8, 2);
        assertEquals(1403, SystemDateDA.getAllTime(2).getSystemYear());
        assertEquals(1400, SystemDateDA.getAllTime(1).getSystemYear());

        DialSequenceDA sequence = new DialSequenceDA();
        sequence.setAccountId(2);
        sequence.save();
        DialSequenceDA.updateRows("0000011", "GSM Call  >  SMS", 2);
        assertEquals("GSM Call  >  SMS", DialSequenceDA.getAllDialSequence(2).getDialSequence());
        HardwareDA hardware = new HardwareDA();
        hardware.setAccountId(2);
        hardware.save();
        HardwareDA.updateHardwareInfo("1111101", 2);
        // Only one hardware row exists here, so the first row returned by the argument-less getter
        // is account 2's.
        assertEquals("1111101", HardwareDA.getHardwareInfo().get(0).getHardwareInfoBinaryStr());
        OptionRelayDA relay = new OptionRelayDA();
        relay.setAccountNumber(2);
        relay.setIdTbl(1);
        relay.save();
        // The icon set through the nickname class must show up in OptionRelayDA for account 2,
        // relay 1.
        OptionRelayNickNamesDA.updateIcon(2, 1, 2);
        assertEquals(2, OptionRelayDA.getOptionRelay1(2).getIconNum());
        // No account row was saved in this test, so looking up "Shop" by name yields 0.
        assertEquals(0, AccountDA.getIdByName("Shop"));
    }

    /**
     * Remote settings and remote nicknames live apart, and deleting account 1's nicknames must
     * leave its settings row in place.
     */
    @Test
    public void deletingRemoteNickNamesKeepsTheRemoteSettings() {
        RemoteSettingsDA remote = new RemoteSettingsDA();
        remote.setAccountNumber(1);
        remote.setAddedRemote(true);
        remote.save();
        RemoteNickNamesDA nickName = new RemoteNickNamesDA();
        nickName.setAccountNumber(1);
        nickName.save();
        RemoteNickNamesDA.deleteTableRows(1);
        assertEquals(1, RemoteSettingsDA.getAllRemotes(1).size());
        assertEquals(0, RemoteNickNamesDA.getAllRemotes(1).size());
    }
}
