#!/usr/bin/env bash
# Installs MariaDB and Redis where they are missing, starts them on localhost and creates the
# databases and their user (application.yml: security / security; the tests use security_test).
# Re-runnable.
set -eu
SUDO=""
[ "$(id -u)" -eq 0 ] || SUDO="sudo"

if ! [ -x /usr/sbin/mariadbd ] || ! command -v redis-server >/dev/null 2>&1; then
  $SUDO apt-get update -q
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server redis-server
fi

if ! $SUDO mariadb-admin ping --silent >/dev/null 2>&1; then
  $SUDO service mariadb start
fi
if ! redis-cli -h localhost ping >/dev/null 2>&1; then
  $SUDO redis-server --bind 127.0.0.1 --port 6379 --dir /tmp --daemonize yes
fi
for _ in $(seq 30); do
  $SUDO mariadb-admin ping --silent >/dev/null 2>&1 && redis-cli -h localhost ping >/dev/null 2>&1 && break
  sleep 1
done

$SUDO mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS security CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS security_test CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'security'@'localhost' IDENTIFIED BY 'security';
CREATE USER IF NOT EXISTS 'security'@'127.0.0.1' IDENTIFIED BY 'security';
GRANT ALL PRIVILEGES ON `security%`.* TO 'security'@'localhost';
GRANT ALL PRIVILEGES ON `security%`.* TO 'security'@'127.0.0.1';
SQL
echo "MariaDB and Redis are up on localhost"
