/*
 * Renders a survey's questions as answer widgets and then submits, updates, saves, discards,
 * approves or rejects the respondent. onActivityCreated gets one fragment-scoped view model and
 * two activity-scoped ones, copies the arguments into the form model, and renderQuestions builds
 * one row per question. Radio buttons, checkboxes, text fields and chained image or file rows
 * write straight into each question's SurveyAnswerDTO list. Submitting validates the answers,
 * counts local files and uploads them one per pass through submitAnswers and onUploadResult, then
 * creates or updates the respondent depending on the page. Server outcomes come back through
 * onResult2, and drafts are stored as JSON in a SyncedRecord through ReportRepository.
 */
package com.dalveno.generic.ui.survey;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.FormBinding;
import com.dalveno.generic.binding.SurveyDetailBindingBase;
import com.dalveno.generic.binding.SearchBarBinding;
import com.dalveno.generic.binding.SurveyQuestionBinding;
import com.dalveno.generic.binding.TextFieldBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.connection.FileUploadTask;
import com.dalveno.generic.j.surveyrespondent.SurveyRespondentApprover;
import com.dalveno.generic.j.surveyrespondent.SurveyRespondentCreator;
import com.dalveno.generic.j.surveyrespondent.SurveyRespondentUpdater;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.QuestionOptionDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SurveyAnswerDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyQuestionDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.enums.QuestionType;
import com.dalveno.generic.helper.FileCallback;
import com.dalveno.generic.helper.FileDownloader;
import com.dalveno.generic.helper.FilePicker;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.helper.MultiFileCallback;
import com.dalveno.generic.model.OptionItem;
import com.dalveno.generic.repository.ReportRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ResultListener for the creator, updater and approver requests, so every server reply
 * that ends the form arrives in onResult2.
 */
public class SurveyQuestionFragment extends Fragment implements ResultListener {

  /**
   * Inflated in onCreateView, which runs before onActivityCreated, so the binding setters there
   * and every row builder can rely on it being set.
   */
  private SurveyDetailBindingBase fragmentBinding;
  /**
   * Scoped to this fragment; holds the survey, the respondent, the page (the TYPE argument), the
   * saved draft id, the user name and the selected date that the rest of the class reads.
   */
  private SurveyFormViewModel surveyViewModel;
  /**
   * Scoped to the activity; supplies the editable flag, the chemist, site, doctor and employee
   * selections, and the formFinished flag set after each finishing action.
   */
  private SurveyViewModel selectionViewModel;
  /**
   * Activity-scoped; this class only sets its statusChanged flag after an approve or reject reply.
   */
  private SurveyRespondentFilterViewModel formViewModel;
  /**
   * Captured in onAttach and used for inflating rows, dialogs, pickers and uploads.
   */
  private Context context;
  /**
   * Created in initHelpers; onActivityResult checks it for null before forwarding camera and
   * gallery results to it.
   */
  private ImagePickerHelper imagePicker;
  /**
   * Created in initHelpers; receives the results for request codes 951 and 952 from
   * onActivityResult.
   */
  private FilePicker filePicker;
  /**
   * Total number of answers in image or file questions whose value is neither an http URL nor a
   * number, set by countPendingImages and used as the denominator of the upload progress.
   */
  private int pendingImageCount;
  /**
   * Files uploaded so far in the current submission, reset by countPendingImages.
   */
  private int uploadedImageCount;

  /**
   * Passes the stored answer value of a file row to FileDownloader with the fragment context.
   */
  private void showFile(String fileName, View view) {
    FileDownloader.download(context, fileName);
  }

  /**
   * Swaps this file answer with the one before it by calling swapAnswers(index - 1, index).
   */
  private void moveFileUp(
    int index,
    SurveyQuestionDTO question,
    LinearLayout layout,
    View view
  ) {
    // At index 0 this asks swapAnswers for answer -1; get throws there, the catch in swapAnswers
    // handles it, and neither the list nor the views change.
    swapAnswers(index - 1, index, false, question, layout);
  }

  /**
   * Swaps this file answer with the one after it by calling swapAnswers(index, index + 1).
   */
  private void moveFileDown(
    int index,
    SurveyQuestionDTO question,
    LinearLayout layout,
    View view
  ) {
    // On the last answer nextIndex equals the list size, so swapAnswers returns before touching
    // anything.
    swapAnswers(index, index + 1, false, question, layout);
  }

  /**
   * Sends the pick to the multi-select picker for multiple-file questions and to the single picker
   * otherwise; each picker reports to the callback built for the same row.
   */
  private void pickFile(
    boolean multiple,
    MultiFileCallback multiFileCallback,
    FileCallback fileCallback,
    View view
  ) {
    if (multiple) {
      filePicker.pickMultiple(multiFileCallback);
    } else {
      filePicker.pickSingle(fileCallback);
    }
  }

  /**
   * Starts the camera through the image picker; the activity result comes back through
   * onActivityResult with REQUEST_CAMERA and is forwarded to imagePicker.onCameraResult.
   */
  private void chooseImage(ImageResultListener imageResultListener, View view) {
    imagePicker.openCamera(imageResultListener);
  }

  /**
   * Opens the gallery with the same listener used for the camera, so a gallery pick fills the
   * row's answer the same way; the result comes back through onActivityResult with
   * REQUEST_GALLERY.
   */
  private void removeImage(
    ImageResultListener imageResultListener,
    View view
  ) {
    imagePicker.openGallery(imageResultListener);
  }

  /**
   * Uses filePicker.pickImages, so several images can be chosen at once and handed to the row's
   * MultiFileCallback.
   */
  private void chooseFiles(
    MultiFileCallback multiFileCallback,
    View view
  ) {
    filePicker.pickImages(multiFileCallback);
  }

  /**
   * Image counterpart of moveFileUp; at index 0 the swap fails inside swapAnswers and nothing
   * changes.
   */
  private void moveImageUp(
    int index,
    SurveyQuestionDTO question,
    LinearLayout layout,
    View view
  ) {
    swapAnswers(index - 1, index, true, question, layout);
  }

  /**
   * Image counterpart of moveFileDown; on the last answer swapAnswers returns early.
   */
  private void moveImageDown(
    int index,
    SurveyQuestionDTO question,
    LinearLayout layout,
    View view
  ) {
    swapAnswers(index, index + 1, true, question, layout);
  }

  /**
   * Called from the reject dialog's OK button; the typed reason goes to the approver as the
   * comment with approved set to false.
   */
  private void submitRejection(
    EditText editText,
    DialogInterface dialogInterface,
    int i
  ) {
    submitReview(false, editText.getText().toString());
  }

  /**
   * Continues the upload chain started in submitAnswers: it records the upload of one answer and
   * then calls submitAnswers again, which either uploads the next pending file or sends the
   * respondent.
   */
  private void onUploadResult(SurveyAnswerDTO answer, Result result) {
    try {
      // An EmptyResult counts as a failed upload; throwing skips submitAnswers, so the submission
      // stops and the answer keeps its local path.
      if (result.getValue() instanceof EmptyResult) {
        throw new Exception();
      } else if (result.getValue() instanceof Long) {
        // The Long is the uploaded file's id; stored as text, it parses as a number, so later
        // passes of submitAnswers and countPendingImages skip this answer.
        Long longValue = (Long) result.getValue();
        String imageOrFile = longValue.toString();
        answer.setImageOrFile(imageOrFile);
        uploadedImageCount++;
      }
      // Any value other than EmptyResult or Long leaves the answer unchanged before this call.
      submitAnswers();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one file row for answer index and appends it to layout. For multiple-file questions
   * rows form a chain: a row whose answer has a value appends the row for index + 1, and a row
   * past the end of the answer list stays empty as the trailing slot. The listeners capture index,
   * so reordering is done by rebuilding the whole chain in swapAnswers.
   */
  private void addFileField(
    final LinearLayout layout,
    final SurveyQuestionDTO question,
    final int index,
    final boolean multiple
  ) {
    final FormBinding binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.survey_file_layout,
      layout,
      false
    );
    binding.setError("File");
    binding.setEnabled(selectionViewModel.isEditable());
    binding.setVisible(multiple);
    try {
      // When index is past the end of the answer list, as for the trailing row, get throws and the
      // catch leaves the row with no text, no required flag and no btnAction listener.
      String path =
        question.getAnswerList().get(index).getImageOrFile();
      binding.setText(path);
      binding.setRequired(true);
      // Only a value starting with "/", a file chosen on this device, clears the required flag; a
      // numeric id or a URL from the server keeps it set.
      if (path != null && path.startsWith("/")) {
        binding.setRequired(false);
      }
      binding.btnAction.setOnClickListener(view -> showFile(path, view));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      binding.setHint(
        question.getAnswerList().get(index).getCaption()
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
    // In read-only mode TYPE_NULL stops keyboard input and the background is removed so the
    // caption shows as plain text.
    if (!selectionViewModel.isEditable()) {
      binding.etInput.setInputType(InputType.TYPE_NULL);
      binding.etInput.setBackground(null);
    }
    // Handles a single pick: the picked item's code becomes this row's answer value and its text.
    final FileCallback fileCallback =
      new FileCallback() {
        @Override
        public void onFileSelected(OptionItem optionItem) {
          if (optionItem != null) {
            List<SurveyAnswerDTO> list =
              question.getAnswerList();
            // The trailing row's index equals the list size, so one add is enough for get(index)
            // to succeed.
            if (list.size() <= index) {
              list.add(new SurveyAnswerDTO());
            }
            SurveyAnswerDTO answer = list.get(index);
            if (answer == null) {
              answer = new SurveyAnswerDTO();
              list.set(index, answer);
            }
            answer.setImageOrFile(optionItem.getCode());
            binding.setText(optionItem.getCode());
            binding.setRequired(false);
            // Filling the last answer of a multiple-file question appends a new empty row at index
            // + 1. Example: with answers 0 and 1, picking on row 1 adds row 2.
            if (multiple && index == (list.size() - 1)) {
              addFileField(layout, question, index + 1, true);
            }
          }
        }
      };
    // Handles a multi-pick. The first item fills this row's answer, and each later item goes to
    // the end of the answer list.
    final MultiFileCallback multiFileCallback =
      new MultiFileCallback() {
        @Override
        public void onFilesSelected(List<OptionItem> optionItemList) {
          try {
            if (CommonUtils.isNotEmpty(optionItemList)) {
              for (int i = 0; i < optionItemList.size(); i++) {
                OptionItem optionItem = optionItemList.get(i);
                if (optionItem == null) {
                  continue;
                }
                int answerIndex = index;
                List<SurveyAnswerDTO> list =
                  question.getAnswerList();
                // For later items answerIndex is the list size, the position where the trailing
                // empty row usually sits; removing that view first lets addFileField put a filled
                // row there. When no view exists at that position, the catch ignores the removal.
                if (i != 0) {
                  answerIndex = list.size();
                  try {
                    layout.removeViewAt(answerIndex);
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
                if (list.size() <= answerIndex) {
                  list.add(new SurveyAnswerDTO());
                }
                SurveyAnswerDTO answer = list.get(answerIndex);
                if (answer == null) {
                  answer = new SurveyAnswerDTO();
                  list.set(answerIndex, answer);
                }
                answer.setImageOrFile(optionItem.getCode());
                if (i == 0) {
                  // first entry
                  if (CommonUtils.hasText(optionItem.getCode())) {
                    binding.setText(optionItem.getCode());
                    binding.setRequired(false);
                  }
                }
                // A later item gets its own filled row, and that row's chaining in addFileField
                // may append a trailing row after it.
                if (multiple && answerIndex == (list.size() - 1)) {
                  if (i != 0) {
                    addFileField(layout, question, answerIndex, true);
                  }
                  // After the last item, a trailing row is appended only if the layout has no
                  // child after answerIndex. Example: with one item picked on row 0 and only one
                  // child, row 1 is added.
                  if (i == (optionItemList.size() - 1) && layout.getChildCount() <= answerIndex + 1) {
                    addFileField(layout, question, answerIndex + 1, true);
                  }
                }
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      };
    binding.ivThird.setOnClickListener(view ->
      moveFileUp(index, question, layout, view)
    );
    binding.ivSecond.setOnClickListener(view ->
      moveFileDown(index, question, layout, view)
    );
    binding.ivFirst.setOnClickListener(view ->
      pickFile(multiple, multiFileCallback, fileCallback, view)
    );
    // Writes the row's caption into the answer at index on every edit.
    binding.etInput.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void beforeTextChanged(
          CharSequence s,
          int start,
          int count,
          int after
        ) {}

        @Override
        public void onTextChanged(
          CharSequence s,
          int start,
          int before,
          int count
        ) {}

        @Override
        public void afterTextChanged(Editable s) {
          if (s != null) {
            try {
              List<SurveyAnswerDTO> list =
                question.getAnswerList();
              // An empty list gets one answer so get(0) succeeds; for a larger index on an empty
              // list, get throws and the catch ignores the edit.
              if (list.isEmpty()) {
                list.add(new SurveyAnswerDTO());
              }
              SurveyAnswerDTO answer = list.get(index);
              if (answer == null) {
                answer = new SurveyAnswerDTO();
              }
              answer.setCaption(s.toString());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    );
    // The row is added before the chaining below, so follow-up rows appear after it in layout
    // order.
    layout.addView(binding.getRoot());
    try {
      String path =
        question.getAnswerList().get(index).getImageOrFile();
      // Recursion ends at the first index without an answer, because get throws there and the
      // catch stops the chain.
      if (CommonUtils.hasText(path)) {
        if (multiple) {
          // add a new field
          SurveyRespondentDTO respondentDTO =
            surveyViewModel.getRespondentResult().getValue();
          if (respondentDTO != null) {
            // With an editable respondent the chain runs while index < size, leaving an empty
            // trailing row. Otherwise it stops at size - 1, so only filled rows show. Example:
            // with 2 answers this gives rows 0, 1, 2 versus rows 0, 1.
            if (
              CommonUtils.isTrue(respondentDTO.getCanEdit())
            ) {
              if (
                index <
                question.getAnswerList().size()
              ) {
                addFileField(
                  layout,
                  question,
                  index + 1,
                  true
                );
              }
            } else {
              if (
                index <
                (question.getAnswerList().size() -
                  1)
              ) {
                addFileField(
                  layout,
                  question,
                  index + 1,
                  true
                );
              }
            }
          }
        }
      }
      // On pages 1 and 3, when a survey is loaded, the chain also runs while index < size, so new
      // entries end with an empty trailing row.
      if (
        ((surveyViewModel.getPage() == 3) ||
          (surveyViewModel.getPage() == 1))
      ) {
        if (CommonUtils.hasText(path)) {
          if (multiple) {
            // add a new field
            SurveyDTO surveyDTO =
              surveyViewModel.getSurveyResult().getValue();
            if (surveyDTO != null) {
              if (index < question.getAnswerList().size()) {
                addFileField(
                  layout,
                  question,
                  index + 1,
                  true
                );
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Image counterpart of addFileField. It builds one row for answer index with a preview, camera,
   * gallery, multi-pick and move buttons, and chains rows for multiple-image questions in the same
   * way.
   */
  private void addImageField(
    LinearLayout layout,
    SurveyQuestionDTO question,
    int index,
    boolean multiple
  ) {
    SearchBarBinding binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.survey_image_layout,
      layout,
      false
    );
    binding.setTitle("Image");
    binding.setShowFilter(selectionViewModel.isEditable());
    binding.setShowSearch(selectionViewModel.isEditable());
    // The move buttons show only for editable multiple-image questions, the only rows whose order
    // can change.
    binding.setShowSort(
      selectionViewModel.isEditable() && multiple
    );
    binding.setShowClear(multiple);
    try {
      String image =
        question.getAnswerList().get(index).getImageOrFile();
      if (CommonUtils.hasText(image)) {
        // A local absolute path gets a "file:" prefix before CommonUtils.getImageUrl; on load
        // failure Picasso shows the sync-problem drawable.
        if (image.startsWith("/")) image = "file:" + image;
        RequestCreator p = Picasso.get().load(CommonUtils.getImageUrl(image));
        p.error(R.drawable.baseline_sync_problem_24);
        p.into(binding.iconOne);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      binding.setHint(
        question.getAnswerList().get(index).getCaption()
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!selectionViewModel.isEditable()) {
      binding.input.setInputType(InputType.TYPE_NULL);
      binding.input.setBackground(null);
    }
    // Serves both the camera and the gallery, which pass the same listener object.
    final ImageResultListener imageResultListener =
      new ImageResultListener() {
        @Override
        public void onResult(
          String name,
          String fullPath,
          String relativePath
        ) {
          try {
            if (imagePicker != null) {
              // The callback's name and path arguments are not used; the bitmap and the stored
              // value both come from imagePicker itself.
              Bitmap bitmap = imagePicker.getBitmap();
              if (bitmap != null) {
                List<SurveyAnswerDTO> answerList =
                  question.getAnswerList();
                if (answerList.size() <= index) {
                  answerList.add(new SurveyAnswerDTO());
                }
                SurveyAnswerDTO surveyAnswer =
                  answerList.get(index);
                if (surveyAnswer == null) {
                  surveyAnswer = new SurveyAnswerDTO();
                  answerList.set(index, surveyAnswer);
                }
                surveyAnswer.setImageOrFile(
                  imagePicker.getImagePath()
                );
                binding.iconOne.setImageBitmap(bitmap);
                // When the last answer of a multiple-image question gets an image, any view at
                // index + 1 is removed and a fresh empty row is built there. This keeps a single
                // trailing row, and this row's preview is updated in place.
                if (multiple && index ==
                  answerList.size() - 1) {
                  try {
                    layout.removeViewAt(index + 1);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  addImageField(
                    layout,
                    question,
                    index + 1,
                    true
                  );
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
          // Do nothing
        }
      };
    // Handles several images picked at once, using the same placement rules as the multi-file
    // callback in addFileField.
    final MultiFileCallback multiFileCallback =
      new MultiFileCallback() {
        @Override
        public void onFilesSelected(List<OptionItem> optionItemList) {
          try {
            if (CommonUtils.isNotEmpty(optionItemList)) {
              for (int i = 0; i < optionItemList.size(); i++) {
                OptionItem optionItem = optionItemList.get(i);
                if (optionItem == null) {
                  continue;
                }
                int answerIndex = index;
                List<SurveyAnswerDTO> list =
                  question.getAnswerList();
                if (i != 0) {
                  answerIndex = list.size();
                  try {
                    layout.removeViewAt(answerIndex);
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
                if (list.size() <= answerIndex) {
                  list.add(new SurveyAnswerDTO());
                }
                SurveyAnswerDTO answer = list.get(answerIndex);
                if (answer == null) {
                  answer = new SurveyAnswerDTO();
                  list.set(answerIndex, answer);
                }
                answer.setImageOrFile(optionItem.getCode());
                if (i == 0) {
                  // first entry
                  if (
                    CommonUtils.hasText(optionItem.getCode())
                  ) {
                    String image =
                      optionItem.getCode();
                    // Each picked code is treated as a local path, so "file:" is always put in
                    // front of the getImageUrl result here.
                    RequestCreator p = Picasso.get().load("file:" + CommonUtils.getImageUrl(image));
                    p.error(
                      R.drawable.baseline_sync_problem_24
                    );
                    p.into(binding.iconOne);
                  }
                }
                // A later item gets its own filled row, and the last item adds a trailing row only
                // when no child follows answerIndex.
                if (multiple && answerIndex == (list.size() - 1)) {
                  if (i != 0) {
                    addImageField(layout, question, answerIndex, true);
                  }
                  if (i == (optionItemList.size() - 1) && layout.getChildCount() <= answerIndex + 1) {
                    addImageField(layout, question, answerIndex + 1, true);
                  }
                }
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      };
    binding.iconThree.setOnClickListener(view ->
      chooseImage(imageResultListener, view)
    );
    binding.iconFour.setOnClickListener(view ->
      removeImage(imageResultListener, view)
    );
    binding.iconTwo.setOnClickListener(view ->
      chooseFiles(multiFileCallback, view)
    );
    binding.iconFive.setOnClickListener(view ->
      moveImageUp(index, question, layout, view)
    );
    binding.iconSix.setOnClickListener(view ->
      moveImageDown(index, question, layout, view)
    );
    // Keeps the caption of answer index in step with the input; an empty list first gets one
    // answer.
    binding.input.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void beforeTextChanged(
          CharSequence s,
          int start,
          int count,
          int after
        ) {}

        @Override
        public void onTextChanged(
          CharSequence s,
          int start,
          int before,
          int count
        ) {}

        @Override
        public void afterTextChanged(Editable s) {
          if (s != null) {
            try {
              List<SurveyAnswerDTO> list =
                question.getAnswerList();
              if (list.isEmpty()) {
                list.add(new SurveyAnswerDTO());
              }
              SurveyAnswerDTO answer = list.get(index);
              if (answer == null) {
                answer = new SurveyAnswerDTO();
              }
              answer.setCaption(s.toString());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    );
    // Added before the chaining below so the next rows follow this one.
    layout.addView(binding.getRoot());
    try {
      String image =
        question.getAnswerList().get(index).getImageOrFile();
      if (CommonUtils.hasText(image)) {
        // Same chaining rule as for file rows: an editable respondent ends the chain with an empty
        // row, a non-editable one shows only the filled rows.
        if (multiple) {
          // add a new field
          SurveyRespondentDTO respondentDTO =
            surveyViewModel.getRespondentResult().getValue();
          if (respondentDTO != null) {
            if (
              CommonUtils.isTrue(respondentDTO.getCanEdit())
            ) {
              if (
                index <
                question.getAnswerList().size()
              ) {
                addImageField(
                  layout,
                  question,
                  index + 1,
                  true
                );
              }
            } else {
              if (
                index <
                (question.getAnswerList().size() -
                  1)
              ) {
                addImageField(
                  layout,
                  question,
                  index + 1,
                  true
                );
              }
            }
          }
        }
      }
      // On pages 1 and 3 with a loaded survey, the chain continues while index < size, ending in
      // an empty row.
      if (
        ((surveyViewModel.getPage() == 3) ||
          (surveyViewModel.getPage() == 1))
      ) {
        if (CommonUtils.hasText(image)) {
          if (multiple) {
            // add a new field
            SurveyDTO surveyDTO =
              surveyViewModel.getSurveyResult().getValue();
            if (surveyDTO != null) {
              if (index < question.getAnswerList().size()) {
                addImageField(
                  layout,
                  question,
                  index + 1,
                  true
                );
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Swaps two answers and rebuilds every field from index 0. Each field's listeners hold its
   * index, so existing views cannot simply be reordered. Callers pass index = nextIndex - 1.
   */
  private void swapAnswers(
    int index,
    int nextIndex,
    boolean image,
    SurveyQuestionDTO question,
    LinearLayout layout
  ) {
    try {
      int n = question.getAnswerList().size();
      // Moving the last answer down makes nextIndex equal to the size, and the method returns
      // before changing anything.
      if (nextIndex > (n - 1)) return;
      SurveyAnswerDTO answerAtIndex =
        question.getAnswerList().get(index);
      question
        .getAnswerList()
        .set(index, question.getAnswerList().get(nextIndex));
      question.getAnswerList().set(nextIndex, answerAtIndex);
      // All rows are dropped and the chain is rebuilt from index 0, so every row's captured index
      // again matches its answer's position.
      layout.removeAllViews();
      if (image) {
        addImageField(layout, question, 0, true);
      } else {
        addFileField(layout, question, 0, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one checkbox per answer that has an option. Several can be checked, and each writes
   * only its own answer's selected flag.
   */
  private void addCheckboxes(
    LinearLayout layout,
    List<SurveyAnswerDTO> list
  ) {
    layout.removeAllViews();
    if (CommonUtils.isNotEmpty(list)) {
      for (final SurveyAnswerDTO answerDTO : list) {
        if (answerDTO != null) {
          QuestionOptionDTO optionDTO =
            answerDTO.getOption();
          if (optionDTO != null) {
            // Insert a dynamically created CheckBox into the layout
            CheckBox checkBox = new AppCompatCheckBox(
              context
            );
            checkBox.setText(
              DialogUtils.getDisplayText(
                context,
                optionDTO.getOption()
              )
            );
            checkBox.setChecked(
              CommonUtils.isTrue(answerDTO.getSelected())
            );
            // Read-only forms keep the checkboxes visible but not clickable.
            checkBox.setClickable(
              selectionViewModel.isEditable()
            );
            layout.addView(checkBox);
            checkBox.setOnCheckedChangeListener(
              (buttonView, isChecked) -> {
                // Only changes made while the button is pressed, that is by a user tap, are
                // written back, so setChecked calls in code leave the answer alone.
                if (buttonView.isPressed()) {
                  answerDTO.setSelected(isChecked);
                }
              }
            );
          }
        }
      }
    }
  }

  /**
   * Must run before submitAnswers: it zeroes both counters and counts the answers that will be
   * uploaded, so the progress shows (uploaded + 1) out of this total.
   */
  private void countPendingImages() {
    pendingImageCount = 0;
    uploadedImageCount = 0;
    SurveyDTO surveyDTO =
      surveyViewModel.getSurveyResult().getValue();
    if (surveyDTO == null) {
      return;
    }
    List<SurveyQuestionDTO> questionList =
      surveyDTO.getQuestionList();
    if (CommonUtils.isNotEmpty(questionList)) {
      for (SurveyQuestionDTO question : questionList) {
        if (question != null) {
          String questionType = question.getQuestionType();
          if (
            CommonUtils.isEqual(
              questionType,
              QuestionType.IMAGE.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.MULTIPLE_IMAGE.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.FILE.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.MULTIPLE_FILE.getName()
            )
          ) {
            List<SurveyAnswerDTO> list =
              question.getAnswerList();
            if (CommonUtils.isNotEmpty(list)) {
              for (int i = 0; i < list.size(); i++) {
                SurveyAnswerDTO answerDTO =
                  list.get(i);
                if (answerDTO != null) {
                  String image =
                    answerDTO.getImageOrFile();
                  if (
                    image != null &&
                    !image.startsWith("http")
                  ) {
                    // local paths are still to be uploaded; numeric values are uploaded ids
                    try {
                      Long.parseLong(image);
                    } catch (
                      NumberFormatException ex
                    ) {
                      pendingImageCount++;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Builds one RadioGroup holding a button for each answer that has an option with an id, so
   * picking one clears the others.
   */
  private void addRadioButtons(
    LinearLayout layout,
    final List<SurveyAnswerDTO> list
  ) {
    layout.removeAllViews();
    final Map<Long, Integer> map = new HashMap<>();
    final RadioGroup radioGroup = new RadioGroup(
      context
    );
    if (CommonUtils.isNotEmpty(list)) {
      for (final SurveyAnswerDTO answerDTO : list) {
        if (answerDTO != null) {
          QuestionOptionDTO optionDTO =
            answerDTO.getOption();
          if (
            optionDTO != null &&
            optionDTO.getId() != null
          ) {
            // Insert a dynamically created RadioButton into the layout
            RadioButton button = new RadioButton(
              context
            );
            // The option id, cut to int with intValue, becomes the button's view id; the map keeps
            // the same int per option id so the listener can match it.
            button.setId(
              Long.valueOf(optionDTO.getId()).intValue()
            );
            map.put(
              optionDTO.getId(),
              Long.valueOf(optionDTO.getId()).intValue()
            );
            button.setText(
              DialogUtils.getDisplayText(
                context,
                optionDTO.getOption()
              )
            );
            // Saved selections are restored before the group listener is set, so restoring them
            // does not rewrite any answer.
            button.setChecked(
              CommonUtils.isTrue(answerDTO.getSelected())
            );
            button.setClickable(
              selectionViewModel.isEditable()
            );
            radioGroup.addView(button);
          }
        }
      }
    }
    // The group reports the checked view id, and every answer's selected flag is set to whether
    // its mapped id equals it. Example: with options 7 and 9, tapping 9 sets answer 9 true and
    // answer 7 false.
    radioGroup.setOnCheckedChangeListener((o, i) -> {
      for (final SurveyAnswerDTO answerDTO : list) {
        if (answerDTO != null) {
          BaseEntityDTO optionDTO = answerDTO.getOption();
          if (optionDTO != null) {
            Integer value = map.get(optionDTO.getId());
            answerDTO.setSelected(
              CommonUtils.isEqual(value, i)
            );
          }
        }
      }
    });
    layout.addView(radioGroup);
  }

  /**
   * Deletes the local draft with the current savedSurveyId through the ReportRepository singleton.
   * It runs after a discard and after a successful create.
   */
  private void refreshSavedSurveys() {
    ReportRepository repository =
      ReportRepository.getInstance(
        ((DalveNoApplication) requireActivity()
            .getApplication())
          .getDatabase()
      );
    repository.deleteSavedSurvey(surveyViewModel.getSavedSurveyId());
  }

  /**
   * Builds the single-line answer for text, number and decimal questions, and for any unknown
   * type; the value lives in answer 0's answer field.
   */
  private void addTextField(
    LinearLayout layout,
    SurveyQuestionDTO question
  ) {
    if (question == null) {
      return;
    }
    TextFieldBinding binding = DataBindingUtil.inflate(
      LayoutInflater.from(this.context),
      R.layout.text_input_layout,
      layout,
      false
    );
    binding.setLabel(question.getQuestion());
    String questionType = question.getQuestionType();
    // NUMBER allows digits only, and DECIMAL_POINT also allows a decimal point; read-only mode
    // then replaces both with TYPE_NULL.
    if (
      CommonUtils.isEqual(questionType, QuestionType.NUMBER.getName())
    ) {
      binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
    } else if (
      CommonUtils.isEqual(
        questionType,
        QuestionType.DECIMAL_POINT.getName()
      )
    ) {
      binding.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
    if (!selectionViewModel.isEditable()) {
      binding.input.setInputType(InputType.TYPE_NULL);
      binding.input.setBackground(null);
    }
    // A question with no answers makes get(0) throw, and the catch leaves the field blank.
    try {
      binding.setText(
        question.getAnswerList().get(0).getAnswer()
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
    binding.input.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void beforeTextChanged(
          CharSequence s,
          int start,
          int count,
          int after
        ) {}

        @Override
        public void onTextChanged(
          CharSequence s,
          int start,
          int before,
          int count
        ) {}

        @Override
        public void afterTextChanged(Editable s) {
          if (s != null) {
            try {
              List<SurveyAnswerDTO> list =
                question.getAnswerList();
              // Questions without options start with an empty list, so the first edit creates
              // answer 0.
              if (list.isEmpty()) {
                list.add(new SurveyAnswerDTO());
              }
              SurveyAnswerDTO answerDTO = list.get(0);
              if (answerDTO == null) {
                answerDTO = new SurveyAnswerDTO();
              }
              answerDTO.setAnswer(s.toString());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    );
    layout.addView(binding.getRoot());
  }

  /**
   * Builds the request for both create and update. The id is copied from the loaded respondent
   * only when one exists, so a new survey goes out without an id.
   */
  private SurveyRespondentDTO buildRespondentDTO() {
    SurveyRespondentDTO respondentDTO =
      new SurveyRespondentDTO();
    respondentDTO.setGuid(
      surveyViewModel.getUserName()
    );
    BaseEntityDTO baseEntityDTO =
      surveyViewModel.getRespondentResult().getValue();
    if (baseEntityDTO != null) {
      respondentDTO.setId(baseEntityDTO.getId());
    }
    // Each selected chemist, site, doctor or employee is sent as a DTO holding only its id; a null
    // selection is left out.
    if (selectionViewModel.getChemistId() != null) {
      ChemistDTO chemistDTO = new ChemistDTO();
      chemistDTO.setId(selectionViewModel.getChemistId());
      respondentDTO.setChemist(chemistDTO);
    }
    if (selectionViewModel.getSiteId() != null) {
      SiteDTO siteDTO = new SiteDTO();
      siteDTO.setId(selectionViewModel.getSiteId());
      respondentDTO.setSite(siteDTO);
    }
    if (selectionViewModel.getDoctorId() != null) {
      DoctorDTO doctorDTO = new DoctorDTO();
      doctorDTO.setId(selectionViewModel.getDoctorId());
      respondentDTO.setDoctor(doctorDTO);
    }
    if (selectionViewModel.getEmployeeId() != null) {
      UserDTO userDTO = new UserDTO();
      userDTO.setId(selectionViewModel.getEmployeeId());
      respondentDTO.setEmployee(userDTO);
    }
    // The survey reference carries only the id, while the question list with the answers entered
    // in this form is sent alongside it.
    SurveyDTO surveyDTO =
      surveyViewModel.getSurveyResult().getValue();
    if (surveyDTO != null) {
      SurveyDTO oldDTO = new SurveyDTO();
      oldDTO.setId(surveyDTO.getId());
      respondentDTO.setSurvey(oldDTO);
      respondentDTO.setQuestionList(
        surveyDTO.getQuestionList()
      );
    }
    return respondentDTO;
  }

  /**
   * Rebuilds the whole question list from the survey in surveyViewModel and returns with an empty
   * layout if no survey is loaded.
   */
  private void renderQuestions() {
    fragmentBinding.layoutQuestions.removeAllViews();
    SurveyDTO surveyResponse =
      surveyViewModel.getSurveyResult().getValue();
    if (surveyResponse == null) {
      return;
    }
    List<SurveyQuestionDTO> questionList =
      surveyResponse.getQuestionList();
    if (CommonUtils.isNotEmpty(questionList)) {
      // The displayed number i advances only after non-header questions, so a header shows the
      // number of the question that follows it. Example: header, text, header, radio get 1, 1, 2,
      // 2.
      int i = 1;
      for (int j = 0; j < questionList.size(); j++) {
        SurveyQuestionDTO question =
          questionList.get(j);
        if (question == null) {
          continue;
        }
        String questionType = question.getQuestionType();
        SurveyQuestionBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.survey_question_layout,
            fragmentBinding.layoutQuestions,
            false
          );
        binding.setQuestion(question);
        binding.setPosition(i);
        // headers are not numbered
        boolean answered;
        if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.HEADER.getName()
          )
        ) {
          answered = false;
        } else {
          i = i + 1;
          answered = true;
        }
        binding.setAnswered(answered);
        List<SurveyAnswerDTO> answerList =
          question.getAnswerList();
        // A question without answers gets a fresh list with one blank answer per option, so
        // selection widgets have answers to toggle; questions without options get an empty list
        // that the widgets fill later.
        if (CommonUtils.isEmpty(answerList)) {
          answerList = new ArrayList<>();
          question.setAnswerList(answerList);
          List<QuestionOptionDTO> optionList =
            question.getOptionList();
          if (CommonUtils.isNotEmpty(optionList)) {
            for (QuestionOptionDTO optionDTO : optionList) {
              SurveyAnswerDTO answerDTO =
                new SurveyAnswerDTO();
              answerDTO.setOption(optionDTO);
              answerList.add(answerDTO);
            }
          }
        }
        // Picks the widget by question type; headers get the title colour and no answer widget,
        // and unknown types fall back to a text field.
        if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.SINGLE_SELECTION.getName()
          )
        ) {
          addRadioButtons(binding.layoutAnswer, answerList);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.MULTIPLE_SELECTION.getName()
          )
        ) {
          addCheckboxes(binding.layoutAnswer, answerList);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.TEXT.getName()
          ) ||
          CommonUtils.isEqual(
            questionType,
            QuestionType.NUMBER.getName()
          ) ||
          CommonUtils.isEqual(
            questionType,
            QuestionType.DECIMAL_POINT.getName()
          )
        ) {
          addTextField(binding.layoutAnswer, question);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.IMAGE.getName()
          )
        ) {
          addImageField(binding.layoutAnswer, question, 0, false);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.MULTIPLE_IMAGE.getName()
          )
        ) {
          addImageField(binding.layoutAnswer, question, 0, true);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.FILE.getName()
          )
        ) {
          addFileField(binding.layoutAnswer, question, 0, false);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.MULTIPLE_FILE.getName()
          )
        ) {
          addFileField(binding.layoutAnswer, question, 0, true);
        } else if (
          CommonUtils.isEqual(
            questionType,
            QuestionType.HEADER.getName()
          )
        ) {
          binding.tvQuestion.setTextColor(
            ContextCompat.getColor(
              context,
              R.color.colorTextTitle
            )
          );
        } else {
          addTextField(binding.layoutAnswer, question);
        }
        fragmentBinding.layoutQuestions.addView(binding.getRoot());
      }
    }
  }

  /**
   * Sends an approval with no comment; the reply arrives in onResult2 under the approver's request
   * id.
   */
  private void approveSurvey() {
    submitReview(true, null);
  }

  /**
   * Creates a new respondent; the reply comes back to onResult2 under
   * SurveyRespondentCreator.requestId.
   */
  private void submitSurvey() {
    SurveyRespondentDTO respondentDTO =
      buildRespondentDTO();
    SurveyRespondentCreator surveyRespondentCreator =
      new SurveyRespondentCreator(context, this);
    surveyRespondentCreator.create4(respondentDTO);
  }

  /**
   * Marks the form finished and deletes the local draft without sending anything to the server.
   */
  private void discardSurveyChanges() {
    selectionViewModel.setFormFinished(true);
    refreshSavedSurveys();
    DialogUtils.showDialog(
      context,
      fragmentBinding.getRoot(),
      R.string.dialog_title_success,
      R.string.discard_successful
    );
  }

  /**
   * Does nothing when no respondent is loaded, so approve and reject only act on an existing
   * respondent.
   */
  private void submitReview(Boolean approved, String comment) {
    SurveyRespondentApprover surveyRespondentApprover =
      new SurveyRespondentApprover(this.context, this);
    if (surveyViewModel.getRespondentResult().getValue() != null) {
      surveyRespondentApprover.approve(
        surveyViewModel.getRespondentResult().getValue().getId(),
        approved,
        comment
      );
    }
  }

  private void rejectSurvey() {
    showRejectDialog();
  }

  /**
   * Sends the respondent, including its existing id, to the updater; the reply comes back under
   * SurveyRespondentUpdater.requestId.
   */
  private void editSurvey() {
    SurveyRespondentDTO respondentDTO =
      buildRespondentDTO();
    SurveyRespondentUpdater updater =
      new SurveyRespondentUpdater(context, this);
    updater.update(respondentDTO);
  }

  /**
   * Stores the draft in the generic SyncedRecord columns: server id and name hold the draft id and
   * user name, and the from, to, parent and owner pairs hold the chemist, site, doctor and
   * employee ids with their display names.
   */
  private void saveSurveyDraft() {
    SyncedRecord savedSurvey = new SyncedRecord();
    savedSurvey.setServerId(surveyViewModel.getSavedSurveyId());
    savedSurvey.setServerName(surveyViewModel.getUserName());
    savedSurvey.setSyncTime(surveyViewModel.getSelectedDate());
    savedSurvey.setFromId(selectionViewModel.getChemistId());
    // A name is stored only when the selection's LiveData currently holds a value; otherwise only
    // the id, possibly null, is saved.
    ChemistEntity entity = selectionViewModel.getChemist().getValue();
    savedSurvey.setFromName(
      entity != null ? entity.getName() : null
    );
    savedSurvey.setToId(selectionViewModel.getSiteId());
    Customer site = selectionViewModel.getSite().getValue();
    savedSurvey.setToName(
      site != null ? site.getCustomerName() : null
    );
    savedSurvey.setParentId(selectionViewModel.getDoctorId());
    Outlet doctor = selectionViewModel.getDoctor().getValue();
    savedSurvey.setParentName(doctor != null ? doctor.getName() : null);
    savedSurvey.setOwnerId(selectionViewModel.getEmployeeId());
    UserEntity employee = selectionViewModel.getEmployee().getValue();
    savedSurvey.setOwnerName(employee != null ? employee.getName() : null);
    Gson gson = new Gson();
    SurveyDTO surveyDTO =
      surveyViewModel.getSurveyResult().getValue();
    // The whole survey, answers included, is kept as Gson JSON in remarks, and the survey name
    // goes into code when a survey exists.
    savedSurvey.setRemarks(gson.toJson(surveyDTO));
    if (surveyDTO != null) {
      savedSurvey.setCode(surveyDTO.getName());
    }
    ReportRepository repository =
      ReportRepository.getInstance(
        ((DalveNoApplication) requireActivity()
            .getApplication())
          .getDatabase()
      );
    repository.insertSavedSurvey(savedSurvey);
    // formFinished is set on the activity-scoped view model, which is shared with the screens
    // that list surveys.
    selectionViewModel.setFormFinished(true);
    DialogUtils.showDialog(
      context,
      fragmentBinding.getRoot(),
      R.string.dialog_title_success,
      R.string.save_successful
    );
  }

  /**
   * Asks for a rejection reason; OK sends the typed text as the comment, and Cancel only closes
   * the dialog.
   */
  private void showRejectDialog() {
    final EditText editText = new EditText(context);
    new AlertDialog.Builder(context)
      .setTitle(R.string.common_comment)
      .setMessage(R.string.reason_for_rejection)
      .setView(editText)
      .setCancelable(true)
      .setPositiveButton(
        R.string.action_dialog_ok,
        (dialogInterface, i) ->
          submitRejection(editText, dialogInterface, i)
      )
      .setNegativeButton(
        R.string.action_dialog_cancel,
        null
      )
      .create()
      .show();
  }

  /**
   * Invalid answers stop here after one warning; valid answers reset the counters before the first
   * upload pass.
   */
  private void validateAndSubmit() {
    if (validateAnswers()) {
      countPendingImages();
      submitAnswers();
    }
  }

  /**
   * Always returns false, so validators can write return showValidationError(...) to stop at the
   * first bad question.
   */
  private boolean showValidationError(String question) {
    DialogUtils.showWarningMessage(
      context,
      DialogUtils.formatLabel(
        context,
        R.string.validation_please_set_tv,
        question
      )
    );
    return false;
  }

  /**
   * TYPE defaults to 0. Only TYPE 2 reads a respondent and only TYPE 3 reads a saved draft. The
   * arguments are cleared after reading, so a later read (a recreated view) finds an empty bundle
   * and keeps what surveyViewModel already holds.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null && !args.isEmpty()) {
      int surveyType = args.getInt("TYPE", 0);
      surveyViewModel.setPage(surveyType);
      // The survey is set for every type; a missing "survey" key yields null, and renderQuestions
      // then shows nothing.
      SurveyDTO surveyDTO = (SurveyDTO) args.getSerializable(
        "survey"
      );
      surveyViewModel.setSurveyResult(surveyDTO);
      if (surveyType == 2) {
        SurveyRespondentDTO surveyRespondentDTO = (SurveyRespondentDTO) args.getSerializable(
          "survey_respondent"
        );
        surveyViewModel.setRespondentResult(
          surveyRespondentDTO
        );
      } else if (surveyType == 3) {
        SyncedRecord savedSurvey = (SyncedRecord) args.getSerializable(
          "saved_survey"
        );
        surveyViewModel.bindSavedSurvey(savedSurvey);
      }
      args.clear();
    }
  }

  /**
   * Registers observers with empty bodies on the four selection LiveData objects, tied to the view
   * lifecycle; saveSurveyDraft reads their current values.
   */
  private void observeData() {
    observeChemist(selectionViewModel.getChemist());
    observeSite(selectionViewModel.getSite());
    observeDoctor(selectionViewModel.getDoctor());
    observeEmployee(selectionViewModel.getEmployee());
  }

  /**
   * Wires the form buttons and the approve and reject buttons of the approval layout.
   */
  private void bindClickListeners() {
    fragmentBinding.btnSave.setOnClickListener(view ->
      onSaveClick(view)
    );
    fragmentBinding.btnDiscard.setOnClickListener(view ->
      onDiscardClick(view)
    );
    fragmentBinding.btnSubmit.setOnClickListener(view ->
      onSubmitClick(view)
    );
    fragmentBinding.layoutApproval.approveButton.setOnClickListener(view ->
      onApproveClick(view)
    );
    fragmentBinding.layoutApproval.rejectButton.setOnClickListener(view ->
      onRejectClick(view)
    );
  }

  private void observeChemist(LiveData<ChemistEntity> liveData) {
    liveData.observe(
      getViewLifecycleOwner(),
      chemistEntity -> {}
    );
  }

  /**
   * Both helpers get this fragment as host, and onActivityResult forwards their activity results
   * to them.
   */
  private void initHelpers() {
    imagePicker =
      new ImagePickerHelper(context, this, null);
    filePicker = new FilePicker(context, this, null);
  }

  private void observeDoctor(LiveData<Outlet> liveData) {
    liveData.observe(
      getViewLifecycleOwner(),
      doctor -> {}
    );
  }

  private void onSaveClick(View view) {
    saveSurveyDraft();
  }

  private void observeEmployee(LiveData<UserEntity> liveData) {
    liveData.observe(getViewLifecycleOwner(), employee -> {});
  }

  private void observeSite(LiveData<Customer> liveData) {
    liveData.observe(getViewLifecycleOwner(), site -> {});
  }

  private void onDiscardClick(View view) {
    discardSurveyChanges();
  }

  /**
   * Uploads pending files one at a time. The first answer whose value is neither an http URL nor a
   * number starts an upload and returns at once. onUploadResult stores the returned id and calls
   * this method again, so each pass skips what is already uploaded. Only a pass that finds nothing
   * to upload reaches the create or update call at the end. Example: answers "/a.jpg" and "/b.jpg"
   * with pendingImageCount 2. Pass 1 uploads /a.jpg with progress (1, 2). The answer becomes "57",
   * so pass 2 skips it as uploaded, and /b.jpg is uploaded with progress (2, 2). Pass
   * 3 submits.
   */
  private void submitAnswers() {
    // With no survey loaded, the loop is skipped and the page check below runs at once.
    SurveyDTO surveyResult =
      surveyViewModel.getSurveyResult().getValue();
    if (surveyResult != null) {
      List<SurveyQuestionDTO> questionList =
        surveyResult.getQuestionList();
      if (CommonUtils.isNotEmpty(questionList)) {
        for (SurveyQuestionDTO question : questionList) {
          if (question != null) {
            String questionType = question.getQuestionType();
            if (
              CommonUtils.isEqual(
                questionType,
                QuestionType.IMAGE.getName()
              ) ||
              CommonUtils.isEqual(
                questionType,
                QuestionType.MULTIPLE_IMAGE.getName()
              ) ||
              CommonUtils.isEqual(
                questionType,
                QuestionType.FILE.getName()
              ) ||
              CommonUtils.isEqual(
                questionType,
                QuestionType.MULTIPLE_FILE.getName()
              )
            ) {
              List<SurveyAnswerDTO> list =
                question.getAnswerList();
              if (CommonUtils.isNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                  SurveyAnswerDTO answerDTO =
                    list.get(i);
                  // A null last answer, such as an unfilled trailing slot, is removed; the loop
                  // then ends because i reaches the new size.
                  if (
                    i == (list.size() - 1) &&
                    answerDTO == null
                  ) {
                    list.remove(i);
                  }
                  if (answerDTO != null) {
                    String image =
                      answerDTO.getImageOrFile();
                    // Each answer's sequence is its current list position, so the order set with
                    // the move buttons is what gets sent.
                    answerDTO.setSequence(i);
                    if (
                      image != null &&
                      !image.startsWith("http")
                    ) {
                      // upload one pending file at a time; the upload result continues the submission
                      try {
                        Long.parseLong(image);
                      } catch (
                        NumberFormatException ex
                      ) {
                        FileUploadTask task = new FileUploadTask(
                          context,
                          new ResultListener() {
                            @Override
                            public void onResult2(Result result) {
                              onUploadResult(answerDTO, result);
                            }
                          }
                        );
                        task.setProgressCounts(
                          uploadedImageCount + 1,
                          pendingImageCount
                        );
                        task.upload(image);
                        // This pass ends here; the submission continues only when onUploadResult
                        // calls submitAnswers again.
                        return;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Pages 1 and 3 create a new respondent and page 2 updates the loaded one; any other page,
    // including the default 0, sends nothing.
    if (
      ((surveyViewModel.getPage() == 1) ||
        (surveyViewModel.getPage() == 3))
    ) {
      submitSurvey();
    } else if (
      surveyViewModel.getPage() == 2
    ) {
      editSurvey();
    }
  }

  /**
   * Stops at the first unanswered question and shows one warning for it. Headers are skipped, and
   * NUMBER, DECIMAL_POINT and unknown types only need a non-empty answer list.
   */
  private boolean validateAnswers() {
    SurveyDTO surveyResult =
      surveyViewModel.getSurveyResult().getValue();
    if (surveyResult == null) {
      return true;
    }
    List<SurveyQuestionDTO> questionList =
      surveyResult.getQuestionList();
    if (CommonUtils.isNotEmpty(questionList)) {
      for (SurveyQuestionDTO question : questionList) {
        if (question != null) {
          String questionType = question.getQuestionType();
          if (
            CommonUtils.isEqual(
              questionType,
              QuestionType.HEADER.getName()
            )
          ) {
            continue;
          }
          List<SurveyAnswerDTO> answerList =
            question.getAnswerList();
          if (CommonUtils.isEmpty(answerList)) {
            return showValidationError(
              question.getQuestion()
            );
          }
          // Selection questions need at least one answer with selected true.
          if (
            CommonUtils.isEqual(
              questionType,
              QuestionType.SINGLE_SELECTION.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.MULTIPLE_SELECTION.getName()
            )
          ) {
            boolean valid = false;
            for (SurveyAnswerDTO answer : answerList) {
              if (answer != null) {
                if (
                  CommonUtils.isTrue(answer.getSelected())
                ) {
                  valid = true;
                }
              }
            }
            if (valid) {
              continue;
            } else {
              return showValidationError(
                question.getQuestion()
              );
            }
          } else if (
            CommonUtils.isEqual(
              questionType,
              QuestionType.TEXT.getName()
            )
          ) {
            boolean valid = false;
            // A text question is valid only when answer 0 has text.
            SurveyAnswerDTO answer = answerList.get(0);
            if (
              answer != null &&
              CommonUtils.hasText(answer.getAnswer())
            ) {
              valid = true;
            }
            if (valid) {
              continue;
            } else {
              return showValidationError(
                question.getQuestion()
              );
            }
          } else if (
            CommonUtils.isEqual(
              questionType,
              QuestionType.IMAGE.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.MULTIPLE_IMAGE.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.FILE.getName()
            ) ||
            CommonUtils.isEqual(
              questionType,
              QuestionType.MULTIPLE_FILE.getName()
            )
          ) {
            // Image and file questions are checked only on answer 0, the first row; later rows of
            // multiple questions may be empty.
            SurveyAnswerDTO answer = answerList.get(0);
            if (
              answer == null ||
              CommonUtils.isBlank(
                answer.getImageOrFile()
              )
            ) {
              return showValidationError(
                question.getQuestion()
              );
            }
          }
        }
      }
    }
    return true;
  }

  private void onSubmitClick(View view) {
    validateAndSubmit();
  }

  private void onApproveClick(View view) {
    approveSurvey();
  }

  private void onRejectClick(View view) {
    rejectSurvey();
  }

  /**
   * Routes each server reply by its request code. An EmptyResult is treated as failure and thrown
   * to the catch, so no dialog appears and formFinished stays unchanged.
   */
  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    try {
      if (
        CommonUtils.isEqual(
          result.getCode(),
          SurveyRespondentCreator.requestId
        )
      ) {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // A successful create also deletes the local draft, so a submitted survey no longer shows
        // as saved.
        selectionViewModel.setFormFinished(true);
        refreshSavedSurveys();
        DialogUtils.showDialog(
          context,
          fragmentBinding.getRoot(),
          R.string.dialog_title_success,
          R.string.submit_successful
        );
      } else if (
        CommonUtils.isEqual(
          result.getCode(),
          SurveyRespondentUpdater.requestId
        )
      ) {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // A successful update marks the form finished but keeps any local draft.
        selectionViewModel.setFormFinished(true);
        DialogUtils.showDialog(
          context,
          fragmentBinding.getRoot(),
          R.string.dialog_title_success,
          R.string.edit_successful
        );
      } else if (
        CommonUtils.isEqual(
          result.getCode(),
          SurveyRespondentApprover.requestId
        )
      ) {
        // result of the approve / reject request
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // The reply value picks the message: true shows the approve text, false the reject text,
        // and anything else the generic one. A non-Boolean value fails the cast and goes to the
        // catch.
        Boolean value = (Boolean) result.getValue();
        DialogUtils.showDialog(
          context,
          fragmentBinding.getRoot(),
          R.string.dialog_title_success,
          CommonUtils.isTrue(value)
            ? R.string.approve_successful
            : CommonUtils.isFalse(value)
              ? R.string.reject_successful
              : R.string.operation_successful
        );
        selectionViewModel.setFormFinished(true);
        formViewModel.setStatusChanged(true);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The order matters: the view models must exist before the binding setters, readArguments must
   * fill the form model before renderQuestions reads it, and the pickers must exist before any row
   * button can be tapped.
   */
  @Override
  public void onActivityCreated(
    Bundle savedInstanceState
  ) {
    super.onActivityCreated(savedInstanceState);
    surveyViewModel =
      new ViewModelProvider(this)
        .get(
          SurveyFormViewModel.class
        );
    // The fragment-scoped form model outlives the view, and the arguments are cleared after the
    // first read, so a recreated view renders the answers already held in memory.
    fragmentBinding.setSurveyViewModel(surveyViewModel);
    selectionViewModel =
      new ViewModelProvider(
        requireActivity()
      )
        .get(
          SurveyViewModel.class
        );
    fragmentBinding.setSubmitVisible(
      selectionViewModel.isEditable()
    );
    fragmentBinding.setBusy(
      selectionViewModel.isSaving()
    );
    formViewModel =
      new ViewModelProvider(
        requireActivity()
      )
        .get(
          SurveyRespondentFilterViewModel.class
        );
    readArguments();
    initHelpers();
    bindClickListeners();
    observeData();
    renderQuestions();
  }

  @Override
  public void onActivityResult(
    int requestCode,
    int resultCode,
    Intent data
  ) {
    super.onActivityResult(requestCode, resultCode, data);
    // The camera result needs only RESULT_OK, while the gallery result also needs a non-null
    // intent; both are ignored if the picker has not been created yet.
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      if (resultCode == RESULT_OK) {
        if (imagePicker != null) {
          imagePicker.onCameraResult();
        }
      }
    } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
      if (resultCode == RESULT_OK) {
        if (imagePicker != null && data != null) {
          imagePicker.onGalleryResult(data);
        }
      }
    } else if (requestCode == 951) {
      if (resultCode == RESULT_OK) {
        if (filePicker != null) {
          filePicker.handleSingleResult(data);
        }
      }
    } else if (requestCode == 952) {
      if (resultCode == RESULT_OK) {
        if (filePicker != null) {
          filePicker.handleMultiResult(data);
        }
      }
    }
  }

  /**
   * The context is stored here for row inflation, dialogs, pickers and network helpers, which all
   * run later in the lifecycle.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    // Inflated against the container without attaching, as Fragment requires; the view lifecycle
    // owner lets binding expressions observe LiveData.
    fragmentBinding =
      DataBindingUtil.inflate(
        inflater,
        R.layout.survey_question_fragment,
        container,
        false
      );
    fragmentBinding.setLifecycleOwner(getViewLifecycleOwner());
    // Inflate the layout for this fragment
    return fragmentBinding.getRoot();
  }
}
