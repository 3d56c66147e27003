// Stand-in for Google's push token service (the instance ID service that FirebaseMessaging.getToken asks), which
// can't be had here. It answers the token that the run gives: the first line of push/token in the stand-in folder
// (README, "What the stand-ins serve"). With none given, the request fails as it does without Google's service.
// The manifest lists this registrar for Firebase's ComponentDiscoveryService, as a library's manifest would.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class StandInTokenServiceRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .factory(container -> new TokenService()).build());
    }

    static class TokenService implements FirebaseInstanceIdInternal {
        private static String token() throws IOException {
            String dir = System.getProperty("standin.dir", System.getenv("STANDIN_DIR"));
            if (dir == null) throw new IOException("SERVICE_NOT_AVAILABLE");
            try (BufferedReader in = new BufferedReader(new FileReader(new File(dir, "push/token")))) {
                String token = in.readLine();
                if (token == null || token.trim().isEmpty()) throw new IOException("SERVICE_NOT_AVAILABLE");
                return token.trim();
            }
        }

        @Override
        public String getId() {
            return getToken();
        }

        @Override
        public String getToken() {
            try {
                return token();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public Task<String> getTokenTask() {
            try {
                return Tasks.forResult(token());
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public void deleteToken(String senderId, String scope) {
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
        }
    }
}
