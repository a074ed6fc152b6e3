/*
 * Exercises the survey screens under Robolectric against StubServer, logged in as rep1. It covers
 * choosing a chemist's survey, its details, the question form, submitted answers, saved drafts and
 * a doctor's survey list. surveyListOfAChemist starts the server and opens the list, and questions
 * taps the first survey through its details into the question form. firstInput, field and pickFile
 * then fill that form. Results are checked in the shown fragment, its text, dialog messages and
 * records the server stored, including the file records the picked documents became.
 */
package com.dalveno.generic.ui.survey;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.AppDriver.withText;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.binding.FormBinding;
import com.dalveno.generic.binding.SearchBarBinding;
import com.dalveno.generic.binding.SurveyDetailBindingBase;
import com.dalveno.generic.binding.SurveyDetailsFragmentBindingBase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Surveys: pick one for a chemist, its details, answer it or keep a draft, the lists. */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {

    /**
     * Sets the Robolectric system property robolectric.useRealSpinnerSelection before each test,
     * ahead of any view being created.
     */
    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Runs after every test, failed ones included. Tests start the server themselves, mostly
     * through surveyListOfAChemist.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** The rows of a list once it has some, laid out. */
    static RecyclerView rows(View list) throws InterruptedException {
        // Casts its argument, so callers must pass the RecyclerView itself. It waits for an
        // adapter with rows, then lays out so getChildAt(0) returns the first row.
        RecyclerView recycler = (RecyclerView) list;
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        AppDriver.layOut(recycler);
        return recycler;
    }

    /**
     * Searches depth-first in pre-order and returns the first EditText at or under view, or null
     * when there is none; questions waits until this is non-null.
     */
    static EditText firstInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** rep1 at home, the chemist's survey list open (the chemist menu's item). */
    static HomeActivity surveyListOfAChemist() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("rep1", "rep1pass");
        openSurveyList(home);
        return home;
    }

    /** The chemist menu's "add survey" item. */
    static SurveyListFragment openSurveyList(HomeActivity home) throws InterruptedException {
        // survey_for 1 with CHEMIST_ID 1 opens the chemist's list; the doctor test passes
        // survey_for 3 and DOCTOR_ID instead.
        Bundle args = new Bundle();
        args.putInt("survey_for", 1);
        args.putLong("CHEMIST_ID", 1);
        return AppDriver.open(home, R.id.dest_survey_list, args, SurveyListFragment.class);
    }

    /** Taps the chemist's survey and opens its questions from the details. */
    static SurveyDetailBindingBase questions(HomeActivity home) throws InterruptedException {
        // The first row must be the chemist's survey, Prescribing habits, because it is the row
        // that gets tapped.
        RecyclerView list = rows(shown(home).requireView());
        assertTrue(texts(list), texts(list).contains("Prescribing habits"));
        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof SurveyDetailsFragment && shown(home).getView() != null);
        SurveyDetailsFragmentBindingBase details = DataBindingUtil.getBinding(shown(home).requireView());
        // The details screen's submitButton moves on to the question form. The form is then waited
        // on until it has an input, so callers can type right away.
        details.submitButton.performClick();
        await(() -> shown(home) instanceof SurveyQuestionFragment && shown(home).getView() != null);
        SurveyDetailBindingBase form = DataBindingUtil.getBinding(shown(home).requireView());
        await(() -> firstInput(form.layoutQuestions) != null);
        return form;
    }

    /** The first question field of the type (the file's FormBinding, the image's SearchBarBinding) under the view, or null. */
    static <T> T field(View view, Class<T> type) {
        // A view's own binding is checked before its children, so an outer match wins. The loop
        // condition returns null at once for a view that is not a ViewGroup.
        if (type.isInstance(DataBindingUtil.getBinding(view))) return type.cast(DataBindingUtil.getBinding(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = field(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a question's pick button and answers the picker with a document of the given name. */
    static void pickFile(HomeActivity home, View button, String name) {
        // The tap must come first, since it starts the picker whose intent is fetched below. The
        // cursor and stream are registered for the document URI before the result is delivered, so
        // a query there returns the given name and a read returns these bytes. Idling the main
        // looper lets the form handle the result before the next step.
        AppDriver.tapDrawn(button);
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{name}});
        ShadowContentResolver resolver = shadowOf(home.getContentResolver());
        resolver.setCursor(document, cursor);
        resolver.registerInputStream(document, new ByteArrayInputStream(("%PDF-1.4 " + name).getBytes()));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aChemistsSurveyAnsweredTwiceIsListedTwiceAmongTheAnswers() throws Exception {
        HomeActivity home = surveyListOfAChemist();
        // The same survey is answered twice, once per brand, each time with a PDF and an image
        // named after that brand, leaving two surveyRespondent records.
        for (String answer : new String[]{"Cardiol", "Losartan"}) {
            if (answer.equals("Losartan")) {
                // back from the answered form: the screens that led to it close
                home.onBackPressed();
                // Waits until none of the question, details or list screens is shown before the
                // list is opened again for the second answer.
                await(() -> !(shown(home) instanceof SurveyQuestionFragment || shown(home) instanceof SurveyDetailsFragment
                        || shown(home) instanceof SurveyListFragment));
                openSurveyList(home);
            }
            SurveyDetailBindingBase form = questions(home);
            assertTrue(texts(form.getRoot()), texts(form.getRoot()).contains("Preferred brand for hypertension?"));
            firstInput(form.layoutQuestions).setText(answer);
            pickFile(home, field(form.layoutQuestions, FormBinding.class).ivFirst, answer + ".pdf");
            pickFile(home, field(form.layoutQuestions, SearchBarBinding.class).iconTwo, answer + ".jpg");
            ShadowDialog.reset();
            form.btnSubmit.performClick();
            AppDriver.awaitAnswer();
            assertEquals(home.getString(R.string.submit_successful), AppDriver.dialogMessage());
            // each picked file is stored under the question that asked for it
            List<JsonObject> sent = AppDriver.records("surveyRespondent");
            // The last stored record is the one just submitted. In its QuestionList, entry 1 holds
            // the file answer and entry 2 the image, so in the Cardiol round the two ids must
            // resolve to Cardiol.pdf and Cardiol.jpg.
            JsonArray questions = sent.get(sent.size() - 1).getAsJsonArray("QuestionList");
            for (int q = 1; q <= 2; q++) {
                long id = questions.get(q).getAsJsonObject().getAsJsonArray("AnswerList").get(0).getAsJsonObject()
                        .get("ImageOrFile").getAsLong();
                assertEquals(answer + (q == 1 ? ".pdf" : ".jpg"), StubServer.store().get("file", id).get("Name").getAsString());
            }
        }

        // rep1's answer to the doctor's survey is listed among the doctors' answers only
        StubServer.store().insert("surveyRespondent", JsonParser.parseString(
                "{'Survey': {'Id': 2}, 'Doctor': {'Id': 1}, 'CreatedBy': {'Id': 2}, 'Active': true}").getAsJsonObject());
        Bundle args = new Bundle();
        args.putInt("TYPE", 2);
        args.putInt("survey_for", 3);
        RecyclerView doctors = rows(AppDriver.open(home, R.id.dest_survey_answer_list, args, SurveyAnswerListFragment.class)
                .requireView());
        assertEquals(texts(doctors), 1, doctors.getAdapter().getItemCount());
        args.putInt("survey_for", 1);
        RecyclerView answers = rows(AppDriver.open(home, R.id.dest_survey_answer_list, args, SurveyAnswerListFragment.class)
                .requireView());
        assertEquals(2, answers.getAdapter().getItemCount());
        assertTrue(texts(answers), texts(answers).contains("Green Pharmacy"));
        // the first answer tapped after the submission stays open
        answers.getChildAt(0).performClick();
        await(() -> shown(home) instanceof SurveyDetailsFragment && shown(home).getView() != null);
        // Twenty idle passes give any pending navigation a chance to run; the details screen still
        // being shown proves nothing moved away from it.
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof SurveyDetailsFragment);
        // its file answer downloads from the stand-in under the name it was picked with
        SurveyDetailsFragmentBindingBase details = DataBindingUtil.getBinding(shown(home).requireView());
        details.submitButton.performClick();
        await(() -> shown(home) instanceof SurveyQuestionFragment && shown(home).getView() != null);
        SurveyDetailBindingBase answered = DataBindingUtil.getBinding(shown(home).requireView());
        await(() -> withText(answered.layoutQuestions, home.getString(R.string.button_download)) != null);
        // Which of the two answers comes first is not fixed, so the typed answer is read from the
        // form and used to build the expected title and URI.
        String answer = firstInput(answered.layoutQuestions).getText().toString();
        withText(answered.layoutQuestions, home.getString(R.string.button_download)).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        await(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(answer + ".pdf", request.getTitle().toString());
        // The base URL is quoted so its dots and other characters match literally. The path after
        // it is files/, digits, an underscore, then the picked name, as in
        // files/<digits>_Cardiol.pdf.
        assertTrue(request.getUri().toString(), request.getUri().toString().matches(
                Pattern.quote(StubServer.getBaseUrl()) + "files/\\d+_" + answer + "\\.pdf"));
        // a survey list opened after the submission stays open
        SurveyListFragment again = openSurveyList(home);
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper();
        // This is an identity comparison: the exact fragment returned by openSurveyList must still
        // be the one shown after the idle passes.
        assertTrue(shown(home) == again);
    }

    @Test
    public void aSavedDraftShowsItsChemistAndReopens() throws Exception {
        HomeActivity home = surveyListOfAChemist();
        SurveyDetailBindingBase form = questions(home);
        firstInput(form.layoutQuestions).setText("Cardiol");
        // The three button labels are joined with single spaces and compared as one string.
        assertEquals("Discard Save Submit", form.btnDiscard.getText() + " " + form.btnSave.getText() + " " + form.btnSubmit.getText());
        // a new survey offers Save, and no Discard
        assertEquals(View.VISIBLE, form.btnSave.getVisibility());
        assertEquals(View.GONE, form.btnDiscard.getVisibility());
        // One main-looper idle after Save lets its work run before the saved list is opened with
        // survey_for 1, whose row must name the chemist, Green Pharmacy.
        form.btnSave.performClick();
        ShadowLooper.idleMainLooper();

        Bundle args = new Bundle();
        args.putInt("survey_for", 1);
        RecyclerView drafts = rows(AppDriver.open(home, R.id.dest_saved_survey_list, args, SavedSurveyListFragment.class)
                .requireView().findViewById(R.id.recycler_view));
        assertTrue(texts(drafts), texts(drafts).contains("Green Pharmacy"));
        drafts.getChildAt(0).performClick();
        await(() -> shown(home) instanceof SurveyDetailsFragment && shown(home).getView() != null);
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof SurveyDetailsFragment);
        assertTrue(texts(shown(home).requireView()), texts(shown(home).requireView()).contains("Prescribing habits"));

        // the reopened draft offers Save and Discard, and Discard removes it from the drafts
        SurveyDetailsFragmentBindingBase details = DataBindingUtil.getBinding(shown(home).requireView());
        details.submitButton.performClick();
        await(() -> shown(home) instanceof SurveyQuestionFragment && shown(home).getView() != null);
        SurveyDetailBindingBase draft = DataBindingUtil.getBinding(shown(home).requireView());
        assertEquals(View.VISIBLE, draft.btnSave.getVisibility());
        assertEquals(View.VISIBLE, draft.btnDiscard.getVisibility());
        ShadowDialog.reset();
        draft.btnDiscard.performClick();
        assertEquals(home.getString(R.string.discard_successful), AppDriver.dialogMessage());
        // A ViewModelProvider over the newly opened saved list fragment yields its
        // SavedSurveyListViewModel. The test waits until the drafts it holds are non-null and
        // empty.
        SavedSurveyListViewModel left = new ViewModelProvider(AppDriver.open(home, R.id.dest_saved_survey_list, args,
                SavedSurveyListFragment.class)).get(SavedSurveyListViewModel.class);
        await(() -> left.getSavedSurveys().getValue() != null && left.getSavedSurveys().getValue().isEmpty());
    }

    @Test
    public void anOpenSurveyKeepsItsQuestionsWhenTheScreenTurns() throws Exception {
        // The question form is opened and the activity is turned; the recreated question fragment
        // must still show the question text.
        questions(surveyListOfAChemist());
        HomeActivity turned = AppDriver.turn();
        await(() -> shown(turned) instanceof SurveyQuestionFragment && shown(turned).getView() != null);
        SurveyDetailBindingBase form = DataBindingUtil.getBinding(shown(turned).requireView());
        assertTrue(texts(form.getRoot()), texts(form.getRoot()).contains("Preferred brand for hypertension?"));
    }

    @Test
    public void aDoctorsSurveyListOpensOverAChemistsWithTheDoctorsSurvey() throws Exception {
        HomeActivity home = surveyListOfAChemist();
        Bundle args = new Bundle();
        args.putInt("survey_for", 3);
        args.putLong("DOCTOR_ID", 1);
        // Opened on top of the chemist's list with survey_for 3 and DOCTOR_ID 1, the list must
        // show the doctor's Chamber facilities survey and not the chemist's Prescribing habits.
        RecyclerView list = rows(AppDriver.open(home, R.id.dest_survey_list, args, SurveyListFragment.class).requireView());
        assertTrue(texts(list), texts(list).contains("Chamber facilities") && !texts(list).contains("Prescribing habits"));
    }
}
