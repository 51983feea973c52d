package fr.sylevel.g5markPro.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fr.sylevel.g5markPro.R;
import fr.sylevel.g5markPro.util.SessionManager;

import melnenix.QOSI;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.Webservices.APIServices.IApiCompletionHandler;
import melnenix.Webservices.QSApiError;

/**
 * Launcher: signs the app and then the team in against the backend, records the session and opens
 * RootActivity. A user already logged in goes straight to RootActivity.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "login";

    EditText teamNameEditText, teamSecretEditText;
    Button signInButton;
    ProgressBar loginProgress;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The framework is initialised on every start, so the screens behind this one find it
        // ready; later calls are ignored by QOSI.
        try {
            QOSI.init(getApplication());
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        try {
            sessionManager = SessionManager.getInstance(getApplicationContext());
            setTheme(sessionManager.getAppTheme());
        } catch (QSGenericException e) {
            e.printStackTrace();
        }

        if (sessionManager != null && sessionManager.isLoggedIn()) {
            openRootActivity();
            return;
        }

        setContentView(R.layout.activity_pro5gmark_login);

        teamNameEditText = findViewById(R.id.team_name);
        teamSecretEditText = findViewById(R.id.team_secret);
        signInButton = findViewById(R.id.sign_in_button);
        loginProgress = findViewById(R.id.login_progress);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    /**
     * Checks both fields, then authenticates the app and, once that succeeds, the team.
     */
    private void attemptLogin() {
        teamNameEditText.setError(null);
        teamSecretEditText.setError(null);

        final String teamName = teamNameEditText.getText().toString();
        final String teamSecret = teamSecretEditText.getText().toString();

        if (TextUtils.isEmpty(teamName)) {
            teamNameEditText.setError(getString(R.string.error_field_required));
            teamNameEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(teamSecret)) {
            teamSecretEditText.setError(getString(R.string.error_field_required));
            teamSecretEditText.requestFocus();
            return;
        }

        showProgress(true);
        try {
            QOSI.authenticate(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_SECRET", new IApiCompletionHandler<String>() {
                @Override
                public void onSuccess(String response) {
                    portalAuthenticate(teamName, teamSecret);
                }

                @Override
                public void onError(QSApiError error, String errorMessage, Object errorBody) {
                    Log.e(TAG, "app authentication failed :" + errorMessage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(false);
                            Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        } catch (QSGenericException e) {
            e.printStackTrace();
            showProgress(false);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void portalAuthenticate(final String teamName, final String teamSecret) {
        try {
            QOSI.portalAuthenticate(getApplicationContext(), teamName, teamSecret, new IApiCompletionHandler<Object>() {
                @Override
                public void onSuccess(Object object) {
                    Log.d(TAG, "Successfully connected to portal");
                    sessionManager.createLoginSession(teamName, null, teamName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(false);
                            openRootActivity();
                        }
                    });
                }

                @Override
                public void onError(QSApiError error, String errorMessage, Object errorBody) {
                    Log.e(TAG, "portal connection failed :" + errorMessage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(false);
                            teamSecretEditText.setError(errorMessage != null ? errorMessage : getString(R.string.error_incorrect_credentials));
                            teamSecretEditText.requestFocus();
                        }
                    });
                }
            });
        } catch (QSGenericException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(false);
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void showProgress(boolean show) {
        loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        signInButton.setEnabled(!show);
    }

    private void openRootActivity() {
        Intent i = new Intent(this, RootActivity.class);
        startActivity(i);
        finish();
    }
}
