// Stand-in for the OpenIAB billing helper: the outcome of a billing call (0 = success).
package org.onepf.oms.appstore.googleUtils;

public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) { this.response = response; this.message = message; }
    public boolean isSuccess() { return response == 0; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return "IabResult: " + message + " (response: " + response + ")"; }
}
