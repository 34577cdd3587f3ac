/*
 * Builds an SDK configuration through the builder with two directory servers and several lists. It
 * prints each group's contents and reads the signature, licence and out-of-band flag from the
 * default (null) group. Then it calls the Flipper initializer and shows that a null parameter name
 * is rejected.
 */
import android.app.Application;

import com.alrovan.ipworks3ds.sdk.ConfigParameters;
import com.alrovan.ipworks3ds.sdk.ConfigParameters.Builder;
import com.alrovan.ipworks3ds.sdk.ConfigParameters.DirectoryServerInfo;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;
import com.ixveno.ReactNativeFlipper;

import java.util.Arrays;

public class Example {

	public static void main(String[] args) {
		// The first server gives a key ID and one CA. The second has no key ID and two CA entries,
		// which the tests show are stored joined by a newline.
		ConfigParameters params = new Builder(Arrays.asList(
				new DirectoryServerInfo("A000000003", "kid-1", "visa-key", "visa-ca"),
				new DirectoryServerInfo("A000000004", "mc-key", new String[] { "mc-root", "mc-sub" })),
				"runtime-licence")
				.appSignature("app-signature")
				.deviceParameterBlacklist(Arrays.asList("C001"))
				.maliciousApps(Arrays.asList("com.bad.app"))
				.trustedAppStores(Arrays.asList("com.android.vending"))
				.clientConfig(Arrays.asList("client-option"))
				.build();
		// Each group constant names a map that the builder fills, keyed by server ID or by list
		// entry.
		for (String group : new String[] { Builder.GROUP_DIRECTORY_SERVER_KEY_ID,
				Builder.GROUP_DIRECTORY_SERVER_KEY, Builder.GROUP_DIRECTORY_SERVER_CA,
				Builder.GROUP_DEVICE_PARAMETER_BLACK_LIST, Builder.GROUP_MALICIOUS_APPS,
				Builder.GROUP_TRUSTED_APP_STORES, Builder.GROUP_CLIENT_CONFIG })
			System.out.println("group " + group + ": " + params.getGroup(group));
		System.out.println("signature: " + params.getParamValue(null, Builder.APP_SIGNATURE));
		System.out.println("licence: " + params.getParamValue(null, Builder.RUNTIME_LICENSE));
		// The flag is never set here, so it reads "true", the builder's default as the tests show.
		System.out.println("OOB app URL supported: "
				+ params.getParamValue(null, Builder.OOB_APP_URL_SUPPORTED));

		ReactNativeFlipper.initializeFlipper(new Application(), null);

		try {
			// A null group is allowed and means the default group, but a null name throws the
			// unchecked InvalidInputException.
			params.getParamValue(null, null);
		} catch (InvalidInputException e) {
			System.out.println("null name: InvalidInputException " + e.getMessage());
		}
	}
}
