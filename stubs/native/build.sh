#!/usr/bin/env bash
# Stand-in DRM natives: builds, for the machine's own architecture (Arm or x86), the four libraries
# that com.quadenex.viewrightplayer.services.ViewRightWebClientWrap loads with System.loadLibrary:
# libssl.so, libcrypto.so, libViewRightWebClient.so (empty placeholders) and
# libview-right-web-client-wrap.so (the JNI functions, vrwc_wrap.c).
# Usage: bash stubs/native/build.sh [output dir]   (default: target/native under the project)
# The JVM that runs the app needs -Djava.library.path=<output dir>.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
out="${1:-$here/../../target/native}"
mkdir -p "$out"
out="$(cd "$out" && pwd)"

jdk="${JAVA_HOME:-}"
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
  javac_path="$(command -v javac || true)"
  [ -n "$javac_path" ] && jdk="$(dirname "$(dirname "$(readlink -f "$javac_path")")")"
fi
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
  jni="$(find /usr/lib/jvm -name jni.h -path '*/include/*' 2>/dev/null | head -1)"
  [ -n "$jni" ] && jdk="$(dirname "$(dirname "$jni")")"
fi
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
  echo "build.sh: jni.h not found (set JAVA_HOME to a JDK)" >&2
  exit 1
fi
cc="${CC:-gcc}"
flags=(-shared -fPIC -O2 -Wall)

"$cc" "${flags[@]}" -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libview-right-web-client-wrap.so" \
  "$here/vrwc_wrap.c" -lpthread
for name in ssl crypto ViewRightWebClient; do
  "$cc" "${flags[@]}" -DLIBRARY_NAME="\"$name\"" -o "$out/lib$name.so" "$here/placeholder.c"
done
echo "DRM stand-in libraries ($(uname -m)) in $out"
