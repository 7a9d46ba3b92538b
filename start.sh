#!/usr/bin/env bash
# Starts the stand-in server with the mod, in run/, and the stand-in Groq API, which takes the key gsk_demo.
set -e
cd "$(dirname "$0")"
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath
CP="$PWD/target/classes:$(cat target/classpath)"
PORT=${GROQ_PORT:-8089}
java -cp "$CP" groq.GroqStandIn "$PORT" gsk_demo &
trap 'kill $!' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do sleep 0.2; done
mkdir -p run && cd run
java -cp "$CP" -Dquaretec.api.url="http://127.0.0.1:$PORT/openai/v1" -Dorg.slf4j.simpleLogger.log.quaretec=debug \
    net.minecraft.server.MinecraftServer
