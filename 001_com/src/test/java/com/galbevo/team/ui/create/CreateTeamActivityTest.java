/*
 * Drives the create-team screen through its three step fragments from the team home, then checks
 * what the test server stored or what the last step shows. The create helper agrees on step one.
 * On step two it picks a season, a city, a team size and a start time, types the name and slogan,
 * and confirms the submit popup. The step helper finds each step's fragment view, and
 * confirmWheels closes each picker dialog once its data has come. Both tests sign in the same
 * partner first, so the server can link the new team to that partner.
 */
package com.galbevo.team.ui.create;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galbevo.commonbase.widget.CityPickerDialog;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.team.R;
import com.galbevo.team.ui.main.TeamMainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Creating a team in three steps. */
public class CreateTeamActivityTest extends MachineTeamServerTest {

    /**
     * Searches the fragments now added to the activity's fragment manager for the first one of the
     * given class and returns its view. requireView throws if that fragment has no view yet, and
     * the AssertionError means the step was never added.
     */
    private static View step(CreateTeamActivity create, Class<? extends Fragment> type) {
        for (Fragment f : create.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Confirms the showing wheel dialog once its second column has items. */
    private static void confirmWheels() {
        // Waits until the latest dialog is a showing CityPickerDialog whose cities list is not
        // empty, so the finish tap acts on a filled second column.
        waitFor("the picker's items", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog
                && ShadowDialog.getLatestDialog().isShowing() && !((CityPickerDialog) ShadowDialog.getLatestDialog()).cities.isEmpty());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
    }

    @Test
    public void createsATeamForTheNextSeason() {
        // The assertions below expect the stored team's teamBuddyNo to equal PARTNER_NO, the
        // partner signed in here.
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        tap(home, R.id.llCreate);
        CreateTeamActivity create = follow(CreateTeamActivity.class);
        create(create);

        // Submitting is answered asynchronously, so the test polls the server's teams store for a
        // row with this name before reading it. seasonCode S2027A is the season expected from the
        // cbTwo choice made in create.
        waitFor("the new team", () -> server.store.first("teams", "teamName", "闪电队") != null);
        JsonObject team = server.store.first("teams", "teamName", "闪电队");
        assertEquals(PARTNER_NO, team.get("teamBuddyNo").getAsString());
        assertEquals("S2027A", team.get("seasonCode").getAsString());
    }

    /** Turned before the first step: the third step the screen shows tells of the team sent. */
    @Test
    public void theLastStepShowsTheTeamSentAfterTheScreenIsRecreated() {
        signInWithDetail(PARTNER, 1);
        TeamMainActivity home = open("/team/main");
        tap(home, R.id.llCreate);
        // The activity is built from the intent the tap started and driven through setup, then
        // recreated as on a configuration change before any step is taken. The steps therefore run
        // on the fragments of the new instance that screen.get returns.
        ActivityController<CreateTeamActivity> screen = Robolectric.buildActivity(CreateTeamActivity.class, started(CreateTeamActivity.class)).setup();
        screen.recreate();
        CreateTeamActivity create = screen.get();
        create(create);

        // The third step is looked up after create, so it is the recreated activity's fragment.
        // The wait passes once its text names the submitted team.
        View three = step(create, CreateStepThreeFragment.class);
        waitFor("the message of the team sent", () -> shows(three, "团队「闪电队」已提交，审核会在3个工作日内给答复"));
    }

    /** Agrees, fills step two with 闪电队 for the next season and sends it. */
    private static void create(CreateTeamActivity create) {
        // The agreement box is checked directly, not tapped, before Next is tapped.
        View one = step(create, CreateStepOneFragment.class);
        ((CheckBox) one.findViewById(R.id.cvAgree)).setChecked(true);
        tap(one.findViewById(R.id.btNext));

        View two = step(create, CreateStepTwoFragment.class);
        View next = two.findViewById(R.id.cbTwo);
        // The season choices are filled from the server, so cbTwo is tapped only once it turns
        // visible.
        waitFor("the seasons", () -> next.getVisibility() == View.VISIBLE);
        tap(next);
        // The address and the team size each open the wheel dialog, and confirmWheels confirms the
        // selection it has once loaded.
        tap(two.findViewById(R.id.llAddress));
        confirmWheels();
        tap(two.findViewById(R.id.rlPersonNum));
        confirmWheels();
        // The start-time picker is not a CityPickerDialog, so its finish button is looked up from
        // the activity's root view rather than from the latest dialog.
        tap(two.findViewById(R.id.rlStartTime));
        tap(root(create).findViewById(R.id.tv_finish));
        ((EditText) two.findViewById(R.id.etTeamName)).setText("闪电队");
        ((EditText) two.findViewById(R.id.etSlogan)).setText("快人一步");
        // Submitting shows a popup, and the tap on its ll_sure sends the team to the server.
        tap(two.findViewById(R.id.btSubmit));
        tap(popup().findViewById(R.id.ll_sure));
    }
}
