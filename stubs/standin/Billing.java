/* Stand-in for the app store's billing service, which is not rebuilt here: every purchase
 * answers unpaid unless a test's own call to setPaid says otherwise. */
package standin;

public class Billing {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Answers whether the product was paid for. */
	public static boolean purchase(String productId) {
		// productId is ignored; one flag answers every product.
		return paid;
	}
}
