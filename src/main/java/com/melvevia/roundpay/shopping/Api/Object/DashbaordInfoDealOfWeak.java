/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package com.melvevia.roundpay.shopping.Api.Object;

public class DashbaordInfoDealOfWeak {
}
