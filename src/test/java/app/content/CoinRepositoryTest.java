/*
 * Checks that CoinRepository, backed by the "coins" SharedPreferences file, refuses a spend larger
 * than the balance and leaves the balance unchanged.
 */
package app.content;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoinRepositoryTest {

  private final CoinRepository coins = new CoinRepository(
      RuntimeEnvironment.getApplication().getSharedPreferences("coins", Context.MODE_PRIVATE));

  @Test
  public void spendingNeedsEnoughCoinsAndLeavesTheBalanceOtherwise() {
    coins.addCoins(100).blockingAwait();
    coins.spendCoins(30).blockingAwait();
    assertEquals(70, coins.getCoins());

    // blockingGet on the spend returns the failure as a value instead of throwing, so its message
    // can be checked; 71 is one more than the 70 held.
    Throwable error = coins.spendCoins(71).blockingGet();
    assertEquals("Not enough coins", error.getMessage());
    assertEquals(70, coins.getCoins());
  }
}
