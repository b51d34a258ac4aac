#!/bin/sh
# Starts the stand-in for the PC-side server (stubs/server/src/stubs/pc/PcStandIn.java) on 127.0.0.1.
# Arguments (all optional): pin=1234 port=58888 httpsPort=58443 gallery=DIR programs=DIR
cd "$(dirname "$0")/../.." && mvn -B -ntp -q -o test-compile dependency:build-classpath -Dmdep.outputFile=target/standin-cp.txt \
  && exec java -cp "target/test-classes:target/classes:$(cat target/standin-cp.txt)" stubs.pc.PcStandIn "$@"
