/*
 * Declares get and set methods for eight string properties, each property having one realmGet$ and
 * one realmSet$ method that returns or takes a String.
 */
package io.realm;

public interface com_cydenex_viewmodel_models_DropBoxInfoRealmProxyInterface {
    String realmGet$user_name();
    void realmSet$user_name(String value);
    String realmGet$account_id();
    void realmSet$account_id(String value);
    String realmGet$quota();
    void realmSet$quota(String value);
    String realmGet$quota_normal();
    void realmSet$quota_normal(String value);
    /**
     * The token, secret and key properties use the same plain String accessors as the account
     * fields.
     */
    String realmGet$access_token();
    void realmSet$access_token(String value);
    String realmGet$refreshToken();
    void realmSet$refreshToken(String value);
    String realmGet$secret();
    void realmSet$secret(String value);
    String realmGet$key();
    void realmSet$key(String value);
}
