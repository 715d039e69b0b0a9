/*
 * Two small checks: the server refuses a category request whose signed fields differ from the
 * fields it is sent, and the favourite bounce curve at its start, an overshoot point and its end.
 */
package hd.livewallpaper.background;

import org.junit.Test;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.network.WallpaperUtils;
import model.extra.UserProfileResponse;

import static org.junit.Assert.assertEquals;

public class PiecesTest extends AppTest {

    @Test
    public void aCallWhoseSignatureDoesNotMatchItsFieldsIsRefused() throws Exception {
        UserProfileResponse.UserProfile user = signIn();
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        // The signature covers userId, token and "livewallpaper". Sending "en" in that field with
        // the same signature gets 401.
        String auth = WallpaperUtils.signHmacSha256(user.userId + user.token + "livewallpaper");
        assertEquals(1, (int) api.getCategory(auth, user.userId, user.token, "livewallpaper").execute().body().msgCode);
        assertEquals(401, api.getCategory(auth, user.userId, user.token, "en").execute().code());
    }

    @Test
    public void favouriteBounceStartsAtZeroOvershootsAndSettlesAtOne() {
        DampedCosineInterpolator bounce = new DampedCosineInterpolator();
        assertEquals(0, bounce.getInterpolation(0), 1e-6);
        // At t = π/20 the curve is 1 + e^(−π/4), about 1.456, so it rises above 1 before settling.
        assertEquals(1 + Math.exp(-Math.PI / 4), bounce.getInterpolation((float) (Math.PI / 20)), 1e-5);
        assertEquals(1, bounce.getInterpolation(1), 0.003);
    }
}
