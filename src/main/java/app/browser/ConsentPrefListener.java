/*
 * Watches SharedPreferences and, when the IABTCF_TCString key changes, reschedules the owner's
 * consent task with a 500 delay. The owner field must be set before any change arrives.
 */
package app.browser;

import android.content.SharedPreferences;

import checks.Checks;

public final class ConsentPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public ConsentHandler owner;

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
    ConsentHandler owner = this.owner;
    // Changes to any other key are ignored.
    if ("IABTCF_TCString".equals(str)) {
      owner.logger().verbose.log("IABTCF_TCString change picked up in listener.");
      DelayedTask task = owner.consentTask;
      Checks.requireNotNull(task);
      task.schedule(500);
    }
  }
}
