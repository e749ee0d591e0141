package com.melvevia.roundpay.shopping.Api.Response;

/**
 * The answer type of EndPointInterface.SearchProductDetails, which nothing calls.
 */
public class SearchProductResponse {
}
