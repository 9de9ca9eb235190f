#!/usr/bin/env bash
# Starts the local PostgreSQL cluster, makes the test role and database, then runs the tests.
set -euo pipefail
cd "$(dirname "$0")"

DB_NAME=${DB_NAME:-dallatec_test}
DB_USER=${DB_USER:-dallatec}
DB_PASSWORD=${DB_PASSWORD:-dallatec}

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if [ -z "$(pg_lsclusters -h)" ]; then
  pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
fi
read -r version cluster port status _ < <(pg_lsclusters -h | head -1)
if [ "$status" != online ]; then
  pg_ctlcluster "$version" "$cluster" start
fi

psql_admin() { su postgres -c "psql -p $port -v ON_ERROR_STOP=1 -tAc \"$1\""; }
if [ -z "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'")" ]; then
  psql_admin "CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASSWORD'"
fi
if [ -z "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" ]; then
  psql_admin "CREATE DATABASE $DB_NAME OWNER $DB_USER"
fi

mvn -B test -Ddb.host="localhost:$port" -Ddb.name="$DB_NAME" -Ddb.user="$DB_USER" -Ddb.password="$DB_PASSWORD" "$@"
