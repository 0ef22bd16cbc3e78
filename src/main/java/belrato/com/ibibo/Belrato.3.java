/*
 * Maps numeric dialog ids to the dialogs this activity shows, for connection states, the quit
 * prompt, the daily bonus, six per-user overlays, show-card results, game progress and coin or VIP
 * errors. Android calls onCreateDialog, each branch delegates to a builder method, and the two
 * static user ids carry which players the show-card dialogs describe.
 */
package belrato.com.ibibo;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import it.gotoandplay.smartfoxclient.ISFSEventListener;

public class Belrato extends Activity implements ISFSEventListener {
    /**
     * Static, so shared by every instance of this activity; together with showCardsUserId2 it must
     * hold the players' ids before dialog 9, 10 or 12 is first created.
     */
    private static int showCardsUserId1;
    private static int showCardsUserId2;

    /**
     * Android's managed-dialog mechanism calls this only the first time an id is shown and reuses
     * the returned dialog afterwards, so builders that read the static user ids capture their
     * values at that first creation.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        try {
            Log.i("ibibo", "BelraTo dialog being created");
            switch (id) {
                case 21: {
                    dialog = areYouSureToQuit();
                    break;
                }
                case 30: {
                    dialog = getConnectingDialog();
                    break;
                }
                case 2:
                    dialog = getConnectionErrorDialog();
                    break;
                case 5:
                    dialog = getConnectionLostDialog();
                    break;
                case 4:
                    dialog = getLoginErrorDialog();
                    break;
                case 7:
                    dialog = getDailyBonusDialog();
                    break;
                // 40-45: overlays of the six users
                case 40:
                    // Each id in 40 to 45 passes id minus 40 as the user index, so id 43 gives
                    // showUserOverlay(3).
                    dialog = showUserOverlay(0);
                    break;
                case 41:
                    dialog = showUserOverlay(1);
                    break;
                case 42:
                    dialog = showUserOverlay(2);
                    break;
                case 43:
                    dialog = showUserOverlay(3);
                    break;
                case 44:
                    dialog = showUserOverlay(4);
                    break;
                case 45:
                    dialog = showUserOverlay(5);
                    break;
                //Show Card Dialogs
                case 8: {
                    dialog = getShowCardInvitationDialog();
                    break;
                }
                case 9: {
                    // The winner dialog gets showCardsUserId2, the loser dialog gets
                    // showCardsUserId1, and dialog 12 gets both in that order.
                    dialog = getShowCardWinnerDialog(showCardsUserId2);
                    break;
                }
                case 10: {
                    dialog = getShowCardLoserDialog(showCardsUserId1);
                    break;
                }
                case 12: {
                    dialog = getShowCardOtherDialog(showCardsUserId1, showCardsUserId2);
                    break;
                }
                case 18: {
                    dialog = getGameOverDialog();
                    break;
                }
                case 19: {
                    dialog = getGameProgress_Wait();
                    break;
                }
                case 22: {
                    dialog = getUserLost();
                    break;
                }
                case 23: {
                    dialog = getFinalShowCard();
                    break;
                }
                case 24:
                    dialog = getGetCash();
                    break;
                case 25: {
                    dialog = getErrorTriggered();
                    break;
                }
                case 202:
                    dialog = showVIPMemberOptions();
                    break;
                case 799:
                    dialog = showVIPMissingDetails();
                    break;
                case 800:
                    dialog = showICoinsUnavailable();
                    break;
                case 801:
                    dialog = showMaxICoinsLimitReached();
                    break;
                case 802:
                    dialog = showSecretKeyMismatch();
                    break;
                case 803:
                    dialog = showSecretKeyMissing();
                    break;
                // Ids without a case here, such as 3 or 11, get whatever the base Activity
                // creates.
                default:
                    dialog = super.onCreateDialog(id);
            }// end of switch block

        } catch (Exception ex) {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

}
